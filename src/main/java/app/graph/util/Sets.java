package app.graph.util;

import java.util.Set;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.NodeChange;
import app.graph.model.RowChange;

/**
 * Cursors over sets of graph elements, in the sets' iteration order.
 */
public final class Sets {
    private Sets() {
    }

    public static EdgeCursor asNodes(Set nodes) {
        return new NodeChange(nodes.iterator()).nodes();
    }

    public static EdgeIterator asEdges(Set edges) {
        RowChange list = new RowChange();
        list.addAll(edges);
        return list.edges();
    }
}
