package app.graph.model;

/**
 * A list of edges, for instance the edges whose realizers are to be backed up.
 */
public class RowChange extends ObjectList {
    public RowChange() {
    }

    /**
     * Creates a list holding the given edge.
     */
    public RowChange(Edge edge) {
        addLast(edge);
    }

    /**
     * Returns a cursor over the edges of this list.
     */
    public EdgeIterator edges() {
        return new ListCursor(this);
    }
}
