package app.graph.model;

/**
 * An edge of a {@link Graph} graph, directed from its source to its target node.
 */
public class Edge {
    /**
     * The graph of this edge, or null once the edge has been removed.
     */
    Graph graph;
    Node source;
    Node target;
    ListCell cell;
    ListCell outCell;
    ListCell inCell;
    int index;

    /**
     * Creates an edge from source to target and appends it to the graph. At each end it is placed
     * in the node's edge list next to the reference edge: mode 1 puts it before the reference,
     * any other mode after it. Without a reference edge of that end, it goes last.
     */
    public Edge(Graph graph, Node source, Edge sourceRef, Node target, Edge targetRef,
                int sourceMode, int targetMode) {
        graph.addEdge(this, source, sourceRef, sourceMode, target, targetRef, targetMode);
    }

    /**
     * Creates an edge in the given graph, between the given nodes, that copies this one.
     * Subclasses that carry data copy it here; {@link Graph} calls this when it copies a graph.
     */
    protected Edge copyTo(Graph graph, Node source, Node target) {
        return new Edge(graph, source, null, target, null, 0, 0);
    }

    /**
     * Returns the graph of this edge, or null if the edge has been removed.
     */
    public Graph getGraph() {
        return graph;
    }

    public Node getSource() {
        return source;
    }

    public Node getTarget() {
        return target;
    }

    /**
     * Returns the end node that is not the given one (for a self-loop, the node itself).
     */
    public Node getOther(Node node) {
        return node == source ? target : source;
    }

    public boolean isSelfLoop() {
        return source == target;
    }

    /**
     * Tells whether this edge is no longer part of a graph.
     */
    public boolean isHidden() {
        return graph == null;
    }

    /**
     * Returns the position of this edge in its graph's edge sequence (0 .. edge count - 1).
     */
    public int getId() {
        if (graph != null) {
            graph.updateEdgeIndices();
        }
        return index;
    }
}
