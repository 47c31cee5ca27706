package app.graph.model;

/**
 * A change of a graph, as sent to its {@link Graph.ChangeListener}s: a node or an edge was
 * created, or a batch of changes starts or ends.
 */
public class GraphChange {
    public static final byte NODE_CREATED = 0;
    public static final byte EDGE_CREATED = 1;
    /**
     * Starts a batch of changes (see {@link Graph#firePreEvent()}).
     */
    public static final byte PRE_EVENT = 5;
    /**
     * Ends a batch of changes (see {@link Graph#firePostEvent()}).
     */
    public static final byte POST_EVENT = 6;

    private final byte type;

    /**
     * Creates a change of the given type; listeners read only the type.
     */
    public GraphChange(Graph graph, byte type, Object element) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }
}
