package q.o.u.y;

/**
 * Adds output handlers for a write.
 */
public interface WriterFactory {
    void write(WriterFactoryContext context);
}
