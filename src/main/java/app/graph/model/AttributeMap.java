package app.graph.model;

/**
 * Read access to values that a graph keeps for its elements under a key
 * (see {@link Graph#getAttributeMap(Object)}).
 */
public interface AttributeMap {
    /**
     * Returns the value for the given element, or null if it has none.
     */
    Object get(Object element);
}
