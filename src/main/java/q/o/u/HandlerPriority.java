package q.o.u;

/**
 * Priority under which a writer factory adds an output handler.
 */
public enum HandlerPriority {
    DEFAULT
}
