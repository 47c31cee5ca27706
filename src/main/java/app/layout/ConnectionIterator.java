package app.layout;

import java.util.ArrayList;

import app.graph.model.Node;

/**
 * A {@link PendingCheck} that hands the listed nodes one by one to its
 * {@link InflationFeed} as long as that feed's queue is empty; reports
 * {@code true} once every node has been handed over.
 */

final class ConnectionIterator implements PendingCheck {
    private final ArrayList items;
    private int index = 0;
    private final InflationFeed store;

    ConnectionIterator(InflationFeed m, ArrayList list) {
        store = m;
        items = list;
    }

    /**
     * Nodes are handed over only while the feed's queue is empty, and processing may refill it and
     * stop the loop.
     */
    public boolean hasPending() {
        int s = items.size();

        while(
            index < s && store.queue.isEmpty()
        ) {
            final Node node = (Node)items.get(index);
            store.process(node);
            index++;
        }

        // Returns true once every node is handed over, including immediately for an empty list.
        return index > s-1;
    }
}
