package app.layout;

import java.util.ArrayList;

import app.graph.model.Node;

/**
 * Owner of a sweep that grows a node set: the queue of nodes taken in but not yet handled. A
 * {@link ConnectionIterator} hands it listed nodes one at a time.
 */
class InflationFeed {
    final ArrayList queue = new ArrayList();

    /**
     * Takes the node in: it is queued.
     */
    void process(Node node) {
        queue.add(node);
    }
}
