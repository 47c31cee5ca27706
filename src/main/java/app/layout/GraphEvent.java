package app.layout;

import java.beans.PropertyChangeEvent;

/**
 * Reports that a property of a graph or of one of its elements changed; the source is the graph
 * or the element.
 */
public class GraphEvent extends PropertyChangeEvent {
    public GraphEvent(LayoutContext graph, Object source, String propertyName,
                      Object oldValue, Object newValue) {
        super(source, propertyName, oldValue, newValue);
    }
}
