package app.layout;

import app.graph.base.UndoContext;

/**
 * The undo context of a {@link LayoutContext}. It keeps no state of its own.
 */
class LayoutUndoContext implements UndoContext {
    LayoutUndoContext(LayoutContext graph, Object owner) {
    }
}
