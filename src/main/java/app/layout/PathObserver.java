package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Shows, while a BendEditMode drags an edge, the area the pointer may move in: the drag limits,
 * with the sides that have no limit taken from the box around the edge.
 */
class PathObserver implements GraphObserver {
    private final BendEditMode mode;

    PathObserver(BendEditMode mode) {
        this.mode = mode;
    }

    public void paint(Graphics2D gfx) {
        Rectangle2D area = area();
        if (area != null) {
            gfx.draw(area);
        }
    }

    public Rectangle getBounds() {
        Rectangle2D area = area();
        return area == null ? new Rectangle() : area.getBounds();
    }

    /**
     * Returns the drag area, or null when no edge is being dragged.
     */
    private Rectangle2D area() {
        EdgeRealizer path = BendEditMode.peekActivePath(mode);
        if (path == null) {
            return null;
        }
        Rectangle2D.Double box = new Rectangle2D.Double(0, 0, -1, -1);
        path.addBoundsTo(box);
        Bounds b = BendEditMode.getPathBounds(mode);
        double x1 = Double.isInfinite(b.getMinX()) ? box.getMinX() : b.getMinX();
        double x2 = Double.isInfinite(b.getMaxX()) ? box.getMaxX() : b.getMaxX();
        double y1 = Double.isInfinite(b.getMinY()) ? box.getMinY() : b.getMinY();
        double y2 = Double.isInfinite(b.getMaxY()) ? box.getMaxY() : b.getMaxY();
        return new Rectangle2D.Double(x1, y1, x2 - x1, y2 - y1);
    }
}
