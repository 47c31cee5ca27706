/*
 * Walks one node's edges and hands each edge that is hidden, or whose source node is not selected,
 * to the shared store. It stops whenever the store holds pending work, and the next call resumes
 * from the same edge.
 */
package app.layout;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;

final class PendingNodeIterator implements PendingCheck {
    private final EdgeIterator cursor;

    private final Store store;

    PendingNodeIterator(Store store, Node node) {
        this.store = store;
        cursor = node.getEdgeIterator();
        cursor.toFirst();
    }

    @Override
    public boolean hasPending() {
        while (cursor.ok() && store.pending.isEmpty()) {
            Edge edge = cursor.edge();
            if (!store.nodeSelected
                        .get(edge.getSource().getIndex())
                    || edge.isHidden()) {
                store.process(edge);
            }
            cursor.next();
        }
        // True only after every edge has been consumed; false means the walk paused on pending
        // work.
        return !cursor.ok();
    }
}
