package app.graph.model;

/**
 * A cursor over a sequence of objects. {@link #ok()} tells whether there is a current element,
 * {@link #current()} reads it without moving, and {@link #next()} advances.
 */
public interface Cursor {
    boolean ok();

    Object current();

    void next();
}
