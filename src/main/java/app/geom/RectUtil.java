package app.geom;

import java.awt.geom.Rectangle2D;

/**
 * Union and intersection of rectangles in which a negative width or height means "empty".
 */
public final class RectUtil {
    private RectUtil() {
    }

    /**
     * Stores the union of a and b in dest, which may be a or b. An empty rectangle adds nothing.
     */
    public static void union(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        if (isEmpty(a)) {
            dest.setRect(b);
        } else if (isEmpty(b)) {
            dest.setRect(a);
        } else {
            double x1 = Math.min(a.getX(), b.getX());
            double y1 = Math.min(a.getY(), b.getY());
            double x2 = Math.max(a.getX() + a.getWidth(), b.getX() + b.getWidth());
            double y2 = Math.max(a.getY() + a.getHeight(), b.getY() + b.getHeight());
            dest.setRect(x1, y1, x2 - x1, y2 - y1);
        }
    }

    /**
     * Stores the intersection of a and b in dest, which may be a or b. The result is empty
     * (0, 0, -1, -1) if either is empty or they do not overlap.
     */
    public static void intersect(Rectangle2D a, Rectangle2D b, Rectangle2D dest) {
        double x1 = Math.max(a.getX(), b.getX());
        double y1 = Math.max(a.getY(), b.getY());
        double x2 = Math.min(a.getX() + a.getWidth(), b.getX() + b.getWidth());
        double y2 = Math.min(a.getY() + a.getHeight(), b.getY() + b.getHeight());
        if (isEmpty(a) || isEmpty(b) || x2 < x1 || y2 < y1) {
            dest.setRect(0, 0, -1, -1);
        } else {
            dest.setRect(x1, y1, x2 - x1, y2 - y1);
        }
    }

    private static boolean isEmpty(Rectangle2D r) {
        return r.getWidth() < 0 || r.getHeight() < 0;
    }
}
