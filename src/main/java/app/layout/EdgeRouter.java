package app.layout;

import app.graph.model.Node3;

/**
 * Applies an area selection to a node.
 */
public class EdgeRouter {
    /**
     * Selects the given node of the graph.
     */
    public static void select(LayoutContext graph, Node3 node) {
        graph.setSelected(node, true);
    }
}
