package app.layout;

import java.util.EventObject;

/**
 * Reports that the selection of a graph changed.
 */
public class SelectionEvent extends EventObject {
    private final LayoutContext graph;

    public SelectionEvent(LayoutContext graph, Object source) {
        super(source);
        this.graph = graph;
    }

    /**
     * Returns the graph whose selection changed.
     */
    public LayoutContext getGraph() {
        return graph;
    }
}
