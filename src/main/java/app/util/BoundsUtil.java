package app.util;

import java.awt.geom.Rectangle2D;

import app.graph.model.EdgeCursor;
import app.layout.LayoutContext;

/**
 * Bounds of graph elements.
 */
public final class BoundsUtil {
    private BoundsUtil() {
    }

    /**
     * Returns the union of the rectangles of the nodes from the cursor's position on; without
     * nodes, the rectangle has negative size.
     */
    public static Rectangle2D boundsOf(LayoutContext graph, EdgeCursor nodes) {
        Rectangle2D bounds = new Rectangle2D.Double(0, 0, -1, -1);
        for (; nodes.ok(); nodes.next()) {
            graph.getNodeRealizerOf(nodes.node()).addBoundsTo(bounds);
        }
        return bounds;
    }
}
