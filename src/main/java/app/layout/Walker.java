package app.layout;

import app.graph.model.Cursor;

/**
 * A cursor over bends. It may be moved either way, and it keeps working when its current bend
 * is removed from its edge.
 */
public interface Walker extends Cursor {
    /** Returns the current bend; the cursor does not move. */
    Bend bend();

    void toFirst();

    void toLast();

    /** Moves to the previous bend. */
    void retreat();

    int size();
}
