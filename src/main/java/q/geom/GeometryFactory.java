package q.geom;

import java.awt.geom.Point2D;

import geom.Point;
import geom.Vector2;

/**
 * Static factory for points and vectors.
 */
public final class GeometryFactory {
    private GeometryFactory() {
    }

    /**
     * Creates a point from the first two values of the array.
     */
    public static Point create(double[] coords) {
        return new Point(coords[0], coords[1]);
    }

    /**
     * Creates a vector with the given components.
     */
    public static Vector2 create(double x, double y) {
        return new Vector2(x, y);
    }

    /**
     * Returns a copy of the given point.
     */
    public static Point2D copyOf(Point2D p) {
        return (Point2D) p.clone();
    }
}
