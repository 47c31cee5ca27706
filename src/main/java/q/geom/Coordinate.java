package q.geom;

/**
 * A mutable coordinate pair that a computation writes its result into.
 */
public class Coordinate {
    private double x;
    private double y;

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }
}
