package geom;

/**
 * A point in the plane, with public double coordinates.
 */
public class Point {
    /**
     * The point (0, 0).
     */
    public static final Point ORIGIN = new Point(0, 0);

    public double x;
    public double y;

    public Point(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Returns the distance between (x1, y1) and (x2, y2).
     */
    public static double distance(double x1, double y1, double x2, double y2) {
        return Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Returns the distance between the two points.
     */
    public static double distance(Point p, Point q) {
        return distance(p.x, p.y, q.x, q.y);
    }

    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
