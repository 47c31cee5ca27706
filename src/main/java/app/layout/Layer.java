package app.layout;

import java.util.Iterator;

/**
 * A paint layer: gives a graph's nodes and edges in paint order.
 */
public interface Layer {
    /** Mask bit of the nodes. */
    int NODES = 1;
    /** Mask bit of the edges. */
    int EDGES = 2;

    /**
     * Iterates the graph's Node and Edge objects selected by the mask, in paint order.
     */
    Iterator iterate(LayoutContext graph, int mask);
}
