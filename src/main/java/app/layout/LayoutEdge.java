package app.layout;

import app.graph.model.Edge;
import app.graph.model.Node2;
import app.graph.model.Node3;

/**
 * An edge of a {@link LayoutContext}, bound to its edge realizer.
 */
class LayoutEdge extends Edge {
    EdgeRealizer realizer;

    /**
     * Creates an edge in the graph (placed at its ends as {@link Edge#Edge} describes) and binds
     * the realizer to it.
     */
    LayoutEdge(LayoutContext graph, Node3 source, Edge sourceRef, Node3 target, Edge targetRef,
               int sourceMode, int targetMode, EdgeRealizer realizer) {
        super(graph, source, sourceRef, target, targetRef, sourceMode, targetMode);
        this.realizer = realizer;
        realizer.setEdge(this);
    }

    /**
     * The copy gets a copy of this edge's realizer.
     */
    protected Edge copyTo(Node2 graph, Node3 source, Node3 target) {
        return new LayoutEdge((LayoutContext) graph, source, null, target, null, 0, 0,
                realizer.createCopy());
    }
}
