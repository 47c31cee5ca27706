package app.graph.model;

/**
 * A structural change of a graph, as sent to its {@link Node2.ChangeListener}s.
 */
public class GraphChange {
    public static final byte NODE_CREATED = 0;
    public static final byte EDGE_CREATED = 1;
    public static final byte NODE_REMOVED = 2;
    public static final byte EDGE_REMOVED = 3;
    public static final byte EDGE_RECONNECTED = 4;
    /**
     * Starts a batch of changes (see {@link Node2#firePreEvent()}); it has no element.
     */
    public static final byte PRE_EVENT = 5;
    /**
     * Ends a batch of changes (see {@link Node2#firePostEvent()}); it has no element.
     */
    public static final byte POST_EVENT = 6;

    private final Node2 graph;
    private final byte type;
    private final Object element;

    public GraphChange(Node2 graph, byte type, Object element) {
        this.graph = graph;
        this.type = type;
        this.element = element;
    }

    public Node2 getGraph() {
        return graph;
    }

    public byte getType() {
        return type;
    }

    /**
     * Returns the node or edge that changed.
     */
    public Object getElement() {
        return element;
    }
}
