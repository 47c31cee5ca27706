package app.layout;

import app.graph.model.NodeChange;

/**
 * Clears the selection state of given nodes.
 */
final class SelectionClearer {
    private SelectionClearer() {
    }

    /**
     * Unselects the given nodes of the graph.
     */
    static void clear(LayoutContext graph, NodeChange nodes) {
        graph.setSelected(nodes.nodes(), false);
    }
}
