package geom;

/**
 * A mutable two-dimensional vector.
 */
public class Vector2 extends Point {
    public Vector2(double x, double y) {
        super(x, y);
    }

    /**
     * Creates the vector that leads from point a to point b.
     */
    public Vector2(Point a, Point b) {
        super(b.x - a.x, b.y - a.y);
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }

    /**
     * Returns the euclidean length of this vector.
     */
    public double length() {
        return Math.hypot(x, y);
    }
}
