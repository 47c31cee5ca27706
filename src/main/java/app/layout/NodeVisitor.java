/*
 * Package-private contract with next, test and visit operations on Graph values.
 */
package app.layout;

import app.graph.model.Graph;

interface NodeVisitor {
    NodeVisitor next(Graph n);

    boolean test(Graph n);

    void visit(Graph n);
}
