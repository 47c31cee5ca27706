package app.layout;

import java.beans.PropertyChangeEvent;

/**
 * Reports that a property of a graph or of one of its elements changed.
 */
public class GraphEvent extends PropertyChangeEvent {
    private final LayoutContext graph;

    public GraphEvent(LayoutContext graph, Object source, String propertyName,
                      Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
        this.graph = graph;
    }

    /**
     * Returns the graph that sent this event.
     */
    public LayoutContext getGraph() {
        return graph;
    }
}
