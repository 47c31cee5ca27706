package app.graph.layout;

import app.graph.EdgeLayout;
import app.graph.NodeLayout;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import geom.Point;

/**
 * Gives a graph the geometry of a layout.
 */
public final class LayoutFinisher {
    private LayoutFinisher() {
    }

    /**
     * Sets every node's bounds and, for each edge the layout has a path for, the bends and the
     * end points of that path. The graph must be a {@link LayoutContext}.
     */
    public static void finish(Graph graph, GraphLayout layout) {
        LayoutContext g = (LayoutContext) graph;
        for (EdgeCursor nc = g.getNodeCursor(); nc.ok(); nc.next()) {
            Node node = nc.node();
            NodeLayout bounds = layout.getNodeBounds(node);
            g.setNodeSize(node, bounds.getWidth(), bounds.getHeight());
            g.setNodeLocation(node, bounds.getX(), bounds.getY());
        }
        for (EdgeIterator ec = g.getEdgeIterator(); ec.ok(); ec.next()) {
            EdgeLayout path = layout.getEdgeLayout(ec.edge());
            if (path != null) {
                EdgeRealizer realizer = g.getEdgeRealizerOf(ec.edge());
                realizer.clearBends();
                for (int i = 0; i < path.getPointCount(); i++) {
                    Point p = path.getPoint(i);
                    realizer.addBend(p.x, p.y);
                }
                Point source = path.getSourceLocation();
                Point target = path.getTargetLocation();
                realizer.getSourceHandle().setLocation(source.x, source.y);
                realizer.getTargetHandle().setLocation(target.x, target.y);
            }
        }
    }
}
