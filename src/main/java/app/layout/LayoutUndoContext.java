package app.layout;

import app.graph.base.UndoContext;

/**
 * The undo context of a {@link LayoutContext}.
 */
class LayoutUndoContext implements UndoContext {
    private final LayoutContext graph;
    private final Object owner;

    LayoutUndoContext(LayoutContext graph, Object owner) {
        this.graph = graph;
        this.owner = owner;
    }
}
