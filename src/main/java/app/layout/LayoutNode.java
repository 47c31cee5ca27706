package app.layout;

import app.graph.model.Graph;
import app.graph.model.Node;

/**
 * A node of a {@link LayoutContext}, bound to its node realizer.
 */
class LayoutNode extends Node {
    NodeRealizer realizer;

    /**
     * Creates a node in the graph and binds the realizer to it.
     */
    LayoutNode(LayoutContext graph, NodeRealizer realizer) {
        super(graph);
        this.realizer = realizer;
        realizer.setNode(this);
    }

    /**
     * The copy gets a copy of this node's realizer.
     */
    protected Node copyTo(Graph graph) {
        return new LayoutNode((LayoutContext) graph, realizer.createCopy());
    }
}
