package app.layout.grouping;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.Callback;
import app.layout.LayoutContext;

/**
 * The node hierarchy of a graph: the group node each node belongs to (none for a top-level node),
 * and the inter-edges, edges that stand for an edge between two other nodes (their real source and
 * target) and carry data of their own.
 */
public class GroupIndex {
    private final LayoutContext graph;
    private final Map parents = new HashMap();
    private final Set groups = new HashSet();
    private final Map interEdges = new HashMap();

    /**
     * Creates the index of the given graph and registers it as the graph's group index.
     */
    public GroupIndex(LayoutContext graph) {
        this.graph = graph;
        graph.setGroupIndex(this);
    }

    /**
     * Returns the index of the given graph, or null if it has none.
     */
    public static GroupIndex getInstance(Graph graph) {
        return graph instanceof LayoutContext ? ((LayoutContext) graph).getGroupIndex() : null;
    }

    /**
     * Returns the group node the given node belongs to, or null for a top-level node.
     */
    public Node getParent(Node node) {
        return (Node) parents.get(node);
    }

    /**
     * Puts the given nodes into the given group, or at the top level if the group is null. A
     * non-null group becomes a group node.
     */
    public void addRoot(NodeChange nodes, Node group) {
        if (group != null) {
            groups.add(group);
        }
        for (EdgeCursor c = nodes.nodes(); c.ok(); c.next()) {
            parents.put(c.node(), group);
        }
    }

    public boolean isGroupNode(Node node) {
        return groups.contains(node);
    }

    /**
     * Returns the group that holds the top-level nodes of the given graph. The top level has no
     * node of its own, so this is null, the parent of every top-level node.
     */
    public Node rootOf(LayoutContext graph) {
        return null;
    }

    /**
     * Calls the callback for every node of the graph inside the given group, at any depth, the
     * members of a group before the group itself. A null group stands for the top level.
     */
    public void forEachNode(Node group, Callback callback) {
        for (EdgeCursor c = graph.getNodeCursor(); c.ok(); c.next()) {
            Node node = c.node();
            if (getParent(node) == group) {
                if (isGroupNode(node)) {
                    forEachNode(node, callback);
                }
                callback.visit(node);
            }
        }
    }

    /**
     * Registers the given edge as an inter-edge between the given real source and target, with
     * empty data.
     */
    public void register(Edge edge, Node realSource, Node realTarget) {
        interEdges.put(edge, new InterEdgeData(realSource, realTarget));
    }

    public boolean isInterEdge(Edge edge) {
        return interEdges.containsKey(edge);
    }

    /**
     * Returns the real source of an inter-edge, or the source of any other edge.
     */
    public Node getRealSource(Edge edge) {
        InterEdgeData data = getInterEdgeData(edge);
        return data == null ? edge.getSource() : data.source;
    }

    /**
     * Returns the real target of an inter-edge, or the target of any other edge.
     */
    public Node getRealTarget(Edge edge) {
        InterEdgeData data = getInterEdgeData(edge);
        return data == null ? edge.getTarget() : data.target;
    }

    /**
     * Changes the real ends of an inter-edge and keeps its data.
     */
    public void setGroupEnds(Edge edge, Node realSource, Node realTarget) {
        InterEdgeData data = getInterEdgeData(edge);
        data.source = realSource;
        data.target = realTarget;
    }

    /**
     * Returns the data of an inter-edge, or null for any other edge.
     */
    public InterEdgeData getInterEdgeData(Edge edge) {
        return (InterEdgeData) interEdges.get(edge);
    }

    /**
     * The real ends of an inter-edge and the properties stored with it.
     */
    public static class InterEdgeData {
        private Node source;
        private Node target;
        private final Map properties = new HashMap();

        InterEdgeData(Node source, Node target) {
            this.source = source;
            this.target = target;
        }

        public Object getProperty(String key) {
            return properties.get(key);
        }

        public void setProperty(String key, Object value) {
            properties.put(key, value);
        }

        public void removeAttribute(String key) {
            properties.remove(key);
        }
    }
}
