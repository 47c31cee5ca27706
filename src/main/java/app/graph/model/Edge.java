package app.graph.model;

/**
 * An edge of a {@link Node2} graph, directed from its source to its target node.
 */
public class Edge {
    /**
     * The graph of this edge, or null once the edge has been removed.
     */
    Node2 graph;
    Node3 source;
    Node3 target;
    ListCell cell;
    ListCell outCell;
    ListCell inCell;
    int index;

    /**
     * Creates an edge from source to target and appends it to the graph. At each end it is placed
     * in the node's edge list next to the reference edge: mode 1 puts it before the reference,
     * any other mode after it. Without a reference edge of that end, it goes last.
     */
    public Edge(Node2 graph, Node3 source, Edge sourceRef, Node3 target, Edge targetRef,
                int sourceMode, int targetMode) {
        graph.addEdge(this, source, sourceRef, sourceMode, target, targetRef, targetMode);
    }

    /**
     * Creates an edge in the given graph, between the given nodes, that copies this one.
     * Subclasses that carry data copy it here; {@link Node2} calls this when it copies a graph.
     */
    protected Edge copyTo(Node2 graph, Node3 source, Node3 target) {
        return new Edge(graph, source, null, target, null, 0, 0);
    }

    /**
     * Returns the graph of this edge, or null if the edge has been removed.
     */
    public Node2 getGraph() {
        return graph;
    }

    public Node3 getSource() {
        return source;
    }

    public Node3 getTarget() {
        return target;
    }

    /**
     * Returns the end node that is not the given one (for a self-loop, the node itself).
     */
    public Node3 getOther(Node3 node) {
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
