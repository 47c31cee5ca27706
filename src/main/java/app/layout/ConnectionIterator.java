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
    private final InflationFeed feed;

    ConnectionIterator(InflationFeed feed, ArrayList list) {
        this.feed = feed;
        items = list;
    }

    /**
     * Nodes are handed over only while the feed's queue is empty, and processing may refill it and
     * stop the loop.
     */
    public boolean hasPending() {
        int s = items.size();

        while(
            index < s && feed.queue.isEmpty()
        ) {
            feed.process((Node) items.get(index));
            index++;
        }

        // Returns true once every node is handed over, including immediately for an empty list.
        return index > s-1;
    }
}
