package app.layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.graph.model.Node3;

/**
 * Owner of a sweep that grows a node set: the queue of nodes taken in but not yet handled. A
 * {@link ConnectionIterator} hands it listed nodes one at a time.
 */
class InflationFeed {
    final ArrayList queue = new ArrayList();
    private final Set seen = new HashSet();

    /**
     * Takes the node in: a node not seen before is queued.
     */
    void process(Node3 node) {
        if (seen.add(node)) {
            queue.add(node);
        }
    }
}
