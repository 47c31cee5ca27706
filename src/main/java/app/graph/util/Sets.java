package app.graph.util;

import java.util.Set;

import app.graph.model.NodeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.NodeList;
import app.graph.model.EdgeList;

/**
 * Cursors over sets of graph elements, in the sets' iteration order.
 */
public final class Sets {
    private Sets() {
    }

    public static NodeCursor asNodes(Set nodes) {
        return new NodeList(nodes.iterator()).nodes();
    }

    public static EdgeIterator asEdges(Set edges) {
        EdgeList list = new EdgeList();
        list.addAll(edges);
        return list.edges();
    }
}
