package q.o.u.output;

/**
 * Registers output handlers.
 */
public interface HandlerProvider {
    void registerHandlers(HandlerRegistry registry);
}
