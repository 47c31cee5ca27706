package geom;

/**
 * Static geometry helpers.
 */
public final class GeometryUtils {
    private GeometryUtils() {
    }

    /**
     * Returns the point of the segment from (ax, ay) to (bx, by) that is nearest to (px, py).
     * A segment of length 0 gives its start point.
     */
    public static Point pointOnSegment(double px, double py, double ax, double ay, double bx, double by) {
        double dx = bx - ax;
        double dy = by - ay;
        double lengthSq = dx * dx + dy * dy;
        double t = lengthSq == 0 ? 0 : ((px - ax) * dx + (py - ay) * dy) / lengthSq;
        t = Math.max(0, Math.min(1, t));
        return new Point(ax + t * dx, ay + t * dy);
    }
}
