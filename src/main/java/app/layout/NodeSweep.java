package app.layout;

import java.util.ArrayList;
import java.util.BitSet;

import app.graph.model.Edge;
import app.graph.model.Node;

/**
 * Owner of a sweep along edges: the nodes reached but not yet handled, and the reached nodes by
 * index. A {@link SelectionCursor} feeds it the edges of one node.
 */
class NodeSweep {
    final ArrayList pending = new ArrayList();
    final BitSet visited = new BitSet();

    /**
     * Reaches the edge's target: an unreached target is marked and becomes pending.
     */
    void visitEdge(Edge edge) {
        Node target = edge.getTarget();
        if (!visited.get(target.getIndex())) {
            visited.set(target.getIndex());
            pending.add(target);
        }
    }
}
