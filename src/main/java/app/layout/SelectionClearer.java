package app.layout;

import app.graph.model.NodeList;

/**
 * Clears the selection state of given nodes.
 */
final class SelectionClearer {
    private SelectionClearer() {
    }

    /**
     * Unselects the given nodes of the graph.
     */
    static void clear(LayoutContext graph, NodeList nodes) {
        graph.setSelected(nodes.nodes(), false);
    }
}
