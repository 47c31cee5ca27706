package app.layout;

import java.util.ArrayList;
import java.util.BitSet;

import app.graph.model.Edge;
import app.graph.model.Node;

/**
 * Owner of a sweep against the edge direction: the nodes selected so far by index, and those not
 * yet handled. A {@link PendingNodeIterator} feeds it the edges of one node.
 */
class Store {
    final ArrayList pending = new ArrayList();
    final BitSet nodeSelected = new BitSet();

    /**
     * Takes the edge's source: an unselected source is selected and becomes pending.
     */
    void process(Edge edge) {
        Node source = edge.getSource();
        if (!nodeSelected.get(source.getIndex())) {
            nodeSelected.set(source.getIndex());
            pending.add(source);
        }
    }
}
