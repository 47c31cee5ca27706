package app.layout;

import app.graph.model.Node2;

/**
 * Per-node callbacks. next returns the visitor to use after the given node.
 */
interface NodeVisitor {
    NodeVisitor next(Node2 n);

    boolean test(Node2 n);

    void visit(Node2 n);
}
