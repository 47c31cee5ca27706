package app.graph.base;

/**
 * A label of an edge as a layout graph sees it (see {@link GraphBase#getEdgeLabels}).
 */
public interface Label {
    /**
     * Puts the label back to its default place on its edge.
     */
    void reset();
}
