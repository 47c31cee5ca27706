package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import app.graph.model.Edge;
import geom.Point;

/**
 * The preview of an edge rerouting: it keeps the edge under the pointer, if any, and paints it
 * through its EdgeRerouter. It is shown by registering it as an observer of the graph.
 */
class RerouteState implements GraphObserver {
    private final EdgeRerouter rerouter;
    private LayoutContext graph;
    private Edge edge;
    private Point point;

    /**
     * edge is the edge shown at first, or null.
     */
    RerouteState(EdgeRerouter rerouter, Edge edge) {
        this.rerouter = rerouter;
        this.edge = edge;
    }

    /**
     * Shows the given edge of the graph, or nothing for null, with the pointer at p. The overlays
     * of the graph repaint the area of the old and the new preview when the edge changes.
     */
    void rerouteRequested(LayoutContext graph, Edge edge, Point p) {
        boolean changed = edge != this.edge || graph != this.graph;
        Rectangle before = changed ? getBounds() : null;
        this.graph = graph;
        this.edge = edge;
        this.point = p;
        if (changed) {
            Rectangle after = getBounds();
            Rectangle r = before.isEmpty() ? after : after.isEmpty() ? before : before.union(after);
            if (!r.isEmpty()) {
                graph.repaintOverlays(r.x, r.y, r.width, r.height);
            }
        }
    }

    public void paint(Graphics2D gfx) {
        if (edge != null) {
            rerouter.paintReroute(gfx, graph.getEdgeRealizerOf(edge), point);
        }
    }

    public Rectangle getBounds() {
        return edge == null ? new Rectangle() : rerouter.computeBounds(graph.getEdgeRealizerOf(edge), point);
    }
}
