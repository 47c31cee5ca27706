package app.graph.model;

/**
 * A cursor over edges. It stays usable when its current edge is removed from the graph:
 * {@link #next()} then moves on to the edge that followed it.
 */
public interface EdgeIterator extends Cursor {
    /**
     * Returns the current edge.
     */
    Edge edge();

    /**
     * Moves back to the first edge.
     */
    void toFirst();
}
