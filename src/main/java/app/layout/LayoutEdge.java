package app.layout;

import app.graph.model.Edge;
import app.graph.model.Graph;
import app.graph.model.Node;

/**
 * An edge of a {@link LayoutContext}, bound to its edge realizer.
 */
class LayoutEdge extends Edge {
    EdgeRealizer realizer;

    /**
     * Creates an edge in the graph (placed at its ends as {@link Edge#Edge} describes) and binds
     * the realizer to it.
     */
    LayoutEdge(LayoutContext graph, Node source, Edge sourceRef, Node target, Edge targetRef,
               int sourceMode, int targetMode, EdgeRealizer realizer) {
        super(graph, source, sourceRef, target, targetRef, sourceMode, targetMode);
        this.realizer = realizer;
        realizer.setEdge(this);
    }

    /**
     * The copy gets a copy of this edge's realizer, each end on the copied node's port at the index
     * of the port it is on.
     */
    protected Edge copyTo(Graph graph, Node source, Node target) {
        EdgeRealizer copy = realizer.createCopy();
        BendFactory.setSourcePort(portOf(realizer.sourceNodePort, source), copy);
        BendFactory.setTargetPort(portOf(realizer.targetNodePort, target), copy);
        return new LayoutEdge((LayoutContext) graph, source, null, target, null, 0, 0, copy);
    }

    private static BendFactory portOf(BendFactory port, Node copy) {
        return port == null ? null
                : ((LayoutNode) copy).realizer.getPort(port.owner.ports.indexOf(port));
    }
}
