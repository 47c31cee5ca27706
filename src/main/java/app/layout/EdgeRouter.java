package app.layout;

import app.graph.model.Node;

/**
 * Applies an area selection to a node.
 */
public class EdgeRouter {
    /**
     * Selects the given node of the graph.
     */
    public static void select(LayoutContext graph, Node node) {
        graph.setSelected(node, true);
    }
}
