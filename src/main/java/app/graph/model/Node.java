package app.graph.model;

/**
 * A node of a {@link Graph} graph. It keeps its outgoing and its incoming edges in two lists.
 */
public class Node {
    /**
     * The graph of this node, or null once the node has been removed.
     */
    Graph graph;
    ListCell cell;
    int index;
    final ObjectList outEdges = new ObjectList();
    final ObjectList inEdges = new ObjectList();

    /**
     * Creates a node and appends it to the given graph.
     */
    public Node(Graph graph) {
        graph.addNode(this);
    }

    /**
     * Creates a node in the given graph that copies this one. Subclasses that carry data copy
     * it here; {@link Graph} calls this when it copies a graph.
     */
    protected Node copyTo(Graph graph) {
        return new Node(graph);
    }

    /**
     * Returns the graph of this node, or null if the node has been removed.
     */
    public Graph getGraph() {
        return graph;
    }

    /**
     * Returns the position of this node in its graph's node sequence (0 .. node count - 1).
     */
    public int getIndex() {
        if (graph != null) {
            graph.updateNodeIndices();
        }
        return index;
    }

    public int getOutDegree() {
        return outEdges.size();
    }

    public int getInDegree() {
        return inEdges.size();
    }

    /**
     * Returns the number of edges at this node; a self-loop counts twice.
     */
    public int getDegree() {
        return outEdges.size() + inEdges.size();
    }

    public EdgeIterator outEdges() {
        return new ObjectList.ListCursor(outEdges);
    }

    public EdgeIterator inEdges() {
        return new ObjectList.ListCursor(inEdges);
    }

    /**
     * Returns a cursor over the edges at this node as they are now: the outgoing ones, then the
     * incoming ones. A self-loop appears twice.
     */
    public EdgeIterator getEdgeIterator() {
        RowChange all = new RowChange();
        all.addAll(outEdges);
        all.addAll(inEdges);
        return all.edges();
    }
}
