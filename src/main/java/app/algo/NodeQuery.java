package app.algo;

import java.util.ArrayList;
import java.util.function.Predicate;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.graph.model.NodeChange;

/**
 * Breadth-first layers of the nodes around a set of seed nodes.
 */
public final class NodeQuery {
    /**
     * Walks edges backwards: the layers hold predecessors.
     */
    public static final byte PREDECESSORS = 1;
    /**
     * Walks edges forwards: the layers hold successors.
     */
    public static final byte SUCCESSORS = 2;
    /**
     * Walks edges both ways.
     */
    public static final byte NEIGHBORS = 3;

    private NodeQuery() {
    }

    /**
     * Returns at most the given number of layers: layer 0 holds the seeds, and layer i the nodes
     * first reached from layer i-1 along one edge in the given direction that the filter accepts.
     * The layers end before the first empty one.
     */
    public static NodeChange[] query(Graph graph, NodeChange seeds, byte direction,
            Predicate filter, int layers) {
        boolean[] reached = new boolean[graph.getNodeCount()];
        ArrayList result = new ArrayList();
        NodeChange layer = new NodeChange();
        for (EdgeCursor c = seeds.nodes(); c.ok(); c.next()) {
            if (!reached[c.node().getIndex()]) {
                reached[c.node().getIndex()] = true;
                layer.add(c.node());
            }
        }
        while (!layer.isEmpty() && result.size() < layers) {
            result.add(layer);
            NodeChange next = new NodeChange();
            for (EdgeCursor c = layer.nodes(); c.ok(); c.next()) {
                Node v = c.node();
                EdgeIterator edges = direction == PREDECESSORS ? v.inEdges()
                        : direction == SUCCESSORS ? v.outEdges() : v.getEdgeIterator();
                for (; edges.ok(); edges.next()) {
                    Node w = edges.edge().getOther(v);
                    if (!reached[w.getIndex()] && filter.test(w)) {
                        reached[w.getIndex()] = true;
                        next.add(w);
                    }
                }
            }
            layer = next;
        }
        return (NodeChange[]) result.toArray(new NodeChange[result.size()]);
    }

    /**
     * As the query above, directed walking successors, undirected walking both ways.
     */
    public static NodeChange[] query(Graph graph, NodeChange seeds, boolean directed,
            Predicate filter, int layers) {
        return query(graph, seeds, directed ? SUCCESSORS : NEIGHBORS, filter, layers);
    }
}
