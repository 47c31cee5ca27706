package app.graph.model;

/**
 * A cursor over nodes. It stays usable when its current node is removed from the graph:
 * {@link #next()} then moves on to the node that followed it.
 */
public interface EdgeCursor extends Cursor {
    /**
     * Returns the current node.
     */
    Node node();

    /**
     * Moves back to the first node.
     */
    void toFirst();

    /**
     * Returns the number of nodes in the underlying sequence.
     */
    int size();
}
