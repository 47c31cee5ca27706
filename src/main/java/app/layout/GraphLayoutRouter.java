/*
 * Widens a set of items into a graph neighborhood and either selects it or copies it into another
 * graph. propagate turns items into a NodeChange, runs the NodeQuery queries picked by the
 * neighborhood bit mask, gathers the nodes of every returned layer and chooses edges by the edge
 * policy. With grouping enabled and a group index on the source graph, enclosing groups are added
 * and GraphCopier copies everything into the target context; otherwise the result goes to
 * selection. Setters reject unknown codes, and propagate reads the current settings on each call.
 */
package app.layout;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import app.algo.NodeQuery;
import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.graph.util.Filters;
import app.graph.util.GraphCopier;
import app.model.GraphModel;
import app.graph.util.Sets;
import app.layout.grouping.GroupIndex;

public class GraphLayoutRouter extends AbstractSelectionPropagator {

    /**
     * Neighborhood values are tested as bit masks in propagate: 1 runs the adjacent query, 2 the
     * near query, 3 both of those, and 4 only the far query.
     */
    public static final byte NEIGHBORHOOD_ADJACENT = 1;
    public static final byte NEIGHBORHOOD_NEAR = 2;
    public static final byte NEIGHBORHOOD_FAR = 3;
    public static final byte NEIGHBORHOOD_ALL = 4;
    /**
     * Edge policies used by collectEdges: none adds no edges, source keeps every graph edge whose
     * two ends are both collected, target keeps only edges linking consecutive query layers.
     */
    public static final byte EDGE_NONE = 0;
    public static final byte EDGE_SOURCE = 1;
    public static final byte EDGE_TARGET = 2;
    public static final int FOLDER_NONE = 0;
    public static final int FOLDER_FOCUSED = 1;

    private int depth;
    private byte neighborhood;
    private byte edgePolicy;
    private boolean enabled;
    private int focusedFolderPolicy;

    public GraphLayoutRouter(LayoutContext host) {
        this(host, host.getGraphModel());
    }

    public GraphLayoutRouter(LayoutContext host, GraphModel model) {
        this(host, model, (LayoutContext) model.getOwner());
    }

    /**
     * Defaults are depth 1, neighborhood FAR (3), which as a bit mask runs the adjacent and near
     * queries, the target edge policy and no folder focus; enabled starts false, so propagate
     * selects rather than copies until setEnabled(true).
     */
    public GraphLayoutRouter(LayoutContext host, GraphModel model,
                             LayoutContext graph) {
        super(host, model, graph);
        depth = 1;
        neighborhood = NEIGHBORHOOD_FAR;
        edgePolicy = EDGE_TARGET;
        focusedFolderPolicy = FOLDER_NONE;
    }

    public int getDepth() {
        return depth;
    }

    /**
     * Negative depths clamp to 0; queries ask for depth plus one, so depth 0 still passes 1 to
     * NodeQuery.
     */
    public void setDepth(int depth) {
        this.depth = Math.max(0, depth);
    }

    public byte getNeighborhood() {
        return neighborhood;
    }

    /**
     * Accepts only the four neighborhood codes; any other byte throws and keeps the current value.
     */
    public void setNeighborhood(byte neighborhood) {
        switch (neighborhood) {
            case NEIGHBORHOOD_ADJACENT:
            case NEIGHBORHOOD_NEAR:
            case NEIGHBORHOOD_FAR:
            case NEIGHBORHOOD_ALL:
                this.neighborhood = neighborhood;
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported neighborhood type: " + neighborhood);
        }
    }

    public byte getEdgePolicy() {
        return edgePolicy;
    }

    public void setEdgePolicy(byte edgePolicy) {
        switch (edgePolicy) {
            case EDGE_NONE:
            case EDGE_SOURCE:
            case EDGE_TARGET:
                this.edgePolicy = edgePolicy;
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported edge policy: " + edgePolicy);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enable) {
        this.enabled = enable;
    }

    public int getFocusedFolderPolicy() {
        return focusedFolderPolicy;
    }

    public void setFocusedFolderPolicy(int policy) {
        switch (policy) {
            case FOLDER_NONE:
            case FOLDER_FOCUSED:
                this.focusedFolderPolicy = policy;
                break;
            default:
                throw new IllegalArgumentException(
                        "Unsupported focused folder policy: " + policy);
        }
    }

    protected void propagate() {
        boolean flag = NodeRealizer.FLAG;
        // An empty item set does nothing. Both branches run the same queries and differ only in
        // set ordering and in what receives the result.
        if (!items.isEmpty()) {
            LayoutContext graph = getGraph();
            GroupIndex groupIndex = graph.getGroupIndex();
            NodeChange query = new NodeChange(items.iterator());
            // Grouped copying runs only when enabled and the source graph has a group index;
            // otherwise the result is selected.
            if (isEnabled() && groupIndex != null) {
                LayoutContext targetGraph = getTargetContext();
                // The target graph gets a GroupIndex of its own when it has none, before any
                // copying.
                if (targetGraph.getGroupIndex() == null) {
                    new GroupIndex(targetGraph);
                }
                // Linked sets keep insertion order for the copy.
                Set nodes = new LinkedHashSet();
                Set edges = new LinkedHashSet();
                // the neighborhood value is read as a bit mask
                if ((neighborhood & NEIGHBORHOOD_ADJACENT)
                        == NEIGHBORHOOD_ADJACENT) {
                    collectEdges(NEIGHBORHOOD_ADJACENT, graph, query, nodes, edges);
                }
                if ((neighborhood & NEIGHBORHOOD_NEAR)
                        == NEIGHBORHOOD_NEAR) {
                    collectEdges(NEIGHBORHOOD_NEAR, graph, query, nodes, edges);
                }
                if ((neighborhood & NEIGHBORHOOD_ALL)
                        == NEIGHBORHOOD_ALL) {
                    collectEdges(NEIGHBORHOOD_FAR, graph, query, nodes, edges);
                }
                // add all enclosing groups of the collected nodes
                Set containers = new LinkedHashSet();
                // null is seeded so that a parent of null counts as already seen and ends the
                // upward walk; the walk also stops at a parent already recorded, so shared
                // ancestors are walked once. null is removed before the groups join nodes.
                containers.add(null);
                for (Iterator i = nodes.iterator(); i.hasNext();) {
                    Node node = (Node) i.next();
                    do {
                        node = groupIndex.getParent(node);
                        if (!containers.add(node)) {
                            break;
                        }
                        if (flag) break;
                    } while (!flag);
                }
                containers.remove(null);
                nodes.addAll(containers);
                // Groups are appended after the collected nodes, and the copier gets a
                // LayoutCallback bound to this router.
                GraphCopier copier = new GraphCopier(new LayoutCallback(this));
                copier.copy(graph, Sets.asNodes(nodes),
                        Sets.asEdges(edges), targetGraph);
            } else {
                Set nodes = new HashSet();
                Set edges = new HashSet();
                if ((neighborhood & NEIGHBORHOOD_ADJACENT)
                        == NEIGHBORHOOD_ADJACENT) {
                    collectEdges(NEIGHBORHOOD_ADJACENT, graph, query, nodes, edges);
                }
                if ((neighborhood & NEIGHBORHOOD_NEAR)
                        == NEIGHBORHOOD_NEAR) {
                    collectEdges(NEIGHBORHOOD_NEAR, graph, query, nodes, edges);
                }
                if ((neighborhood & NEIGHBORHOOD_ALL)
                        == NEIGHBORHOOD_ALL) {
                    collectEdges(NEIGHBORHOOD_FAR, graph, query, nodes, edges);
                }
                selection.select(nodes, edges);
            }
        }
    }

    protected NodeRealizer computeRoute(Node s, Node t) {
        return LayoutCallback.route(s, t);
    }

    /**
     * Adds every node of every layer from the query to nodes, then picks edges by edge policy,
     * adding none for EDGE_NONE. Since propagate passes the same nodes set to each call, the
     * source policy also links nodes found by an earlier query.
     */
    private void collectEdges(byte policy, LayoutContext context,
                              NodeChange query, Collection nodes,
                              Collection edges) {
        boolean flag = NodeRealizer.FLAG;
        NodeChange[] layers = queryNeighborhoods(policy, context, query);
        for (int i = 0; i < layers.length; i++) {
            nodes.addAll(layers[i]);
            if (flag) break;
        }
        switch (getEdgePolicy()) {
            case EDGE_SOURCE:
                collectEdgesBetween(context, nodes, edges);
                break;
            case EDGE_TARGET:
                selectEdges(layers, policy, edges);
                break;
        }
    }

    /**
     * Adjacent queries predecessors, near passes true and far, like any other code, passes false
     * to NodeQuery; all use Filters.all() and depth plus one, so depth 2 asks for 3.
     */
    private NodeChange[] queryNeighborhoods(byte policy,
                                            LayoutContext graph,
                                            NodeChange query) {
        switch (policy) {
            case NEIGHBORHOOD_ADJACENT:
                return NodeQuery.query(graph, query, NodeQuery.PREDECESSORS,
                        Filters.all(), getDepth() + 1);
            case NEIGHBORHOOD_NEAR:
                return NodeQuery.query(graph, query, true,
                        Filters.all(), getDepth() + 1);
        }
        return NodeQuery.query(graph, query, false, Filters.all(),
                getDepth() + 1);
    }

    /**
     * Scans every edge in the graph once and keeps those with both endpoints in nodes, so the cost
     * grows with the whole graph, not with the collected part.
     */
    private static void collectEdgesBetween(LayoutContext graph,
                                            Collection nodes, Collection edges) {
        boolean flag = NodeRealizer.FLAG;
        EdgeIterator i = graph.getEdgeIterator();
        while (i.ok()) {
            Edge edge = i.edge();
            if (nodes.contains(edge.getSource())
                    && nodes.contains(edge.getTarget())) {
                edges.add(edge);
            }
            i.next();
            if (flag) break;
        }
    }

    /**
     * Keeps only edges between consecutive layers: an edge at a node of layer i counts when its
     * other end lies in layer i-1, so layer 0 contributes none. For layers {a} and {b, c} with
     * edges a-b and b-c, only a-b is kept, since for b-c neither end's partner is in layer 0.
     */
    private static void selectEdges(NodeChange[] layers,
                                    byte policy, Collection edges) {
        boolean flag = NodeRealizer.FLAG;
        Set sources = new HashSet();
        for (int i = 0; i < layers.length; i++) {
            EdgeCursor nodes = layers[i].nodes();
            while (nodes.ok()) {
                Node node = nodes.node();
                if (flag) break;
                for (EdgeIterator j = selectEdges(node, policy);
                     j.ok(); ) {
                    Edge edge = j.edge();
                    boolean b = sources.contains(edge.getOther(node));
                    if (flag) break;
                    if (b) {
                        edges.add(edge);
                    }
                    j.next();
                    if (flag) break;
                }
                nodes.next();
                if (flag) break;
            }
            sources.clear();
            sources.addAll(layers[i]);
        }
    }

    /**
     * Matches the code against EDGE_SOURCE and EDGE_TARGET: 1 gives out-edges, 2 in-edges, any
     * other value every edge. selectEdges above passes neighborhood codes, so adjacent layers
     * follow out-edges, near layers in-edges and far layers all edges.
     */
    private static EdgeIterator selectEdges(Node node, byte policy) {
        switch (policy) {
            case EDGE_SOURCE:
                return node.outEdges();
            case EDGE_TARGET:
                return node.inEdges();
        }
        return node.getEdgeIterator();
    }

    /**
     * Maps the edge policy onto a NeighborhoodCollector filter built from bends, adding selection
     * for the source and target policies; the folder flag is true only under FOLDER_FOCUSED.
     */
    private void applyLayout(byte type, LayoutContext graph, Collection edges,
                             Collection bends, Collection selection) {
        GroupIndex groupIndex = graph.getGroupIndex();
        int depth = getDepth();
        boolean b = getFocusedFolderPolicy() == FOLDER_FOCUSED;
        switch (getEdgePolicy()) {
            case EDGE_NONE:
                NeighborhoodCollector.collect(groupIndex, edges, type, depth,
                        b, NeighborhoodCollector.createFilter(bends));
                break;
            case EDGE_SOURCE:
                // The source policy looks one level further: depth 2 becomes 3, while 0 and
                // Integer.MAX_VALUE stay as they are, the latter so that adding one cannot
                // overflow.
                int extendedDepth = 0 < depth && depth < Integer.MAX_VALUE
                        ? depth + 1 : depth;
                NeighborhoodCollector.collect(groupIndex, edges, type,
                        extendedDepth, b,
                        NeighborhoodCollector.createFilter(bends, selection,
                                extendedDepth));
                break;
            case EDGE_TARGET:
                NeighborhoodCollector.collect(groupIndex, edges, type, depth,
                        b, NeighborhoodCollector.createFilter(bends, selection));
                break;
            default:
                return;
        }
    }
}
