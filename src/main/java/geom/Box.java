package geom;

import java.awt.geom.Rectangle2D;

/**
 * An oriented rectangle. Its anchor (x, y) is the lower left corner; the up vector points from
 * the lower side to the upper side. The default up vector (0, -1) gives an axis-parallel box that
 * spans x .. x + width and y - height .. y.
 */
public class Box {
    private final double x;
    private final double y;
    private final double width;
    private final double height;
    private double upX;
    private double upY;

    /**
     * Creates an axis-parallel box with its lower left corner at (x, y).
     */
    public Box(double x, double y, double width, double height) {
        this(x, y, width, height, 0, -1);
    }

    /**
     * Creates a box with its lower left corner at (x, y) and the given up vector, which is
     * normalized.
     */
    public Box(double x, double y, double width, double height, double upX, double upY) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        double length = Math.hypot(upX, upY);
        this.upX = upX / length;
        this.upY = upY / length;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getUpX() {
        return upX;
    }

    public double getUpY() {
        return upY;
    }

    /**
     * Turns the box about its anchor: the up vector becomes (sin angle, -cos angle), so angle 0
     * is the axis-parallel box and positive angles turn clockwise on screen.
     */
    public void setAngle(double angle) {
        upX = Math.sin(angle);
        upY = -Math.cos(angle);
    }

    /**
     * Returns the center of the box.
     */
    public Point getCenter() {
        // The width runs along (-upY, upX), which is (1, 0) for the default up vector.
        return new Point(x - upY * width / 2 + upX * height / 2,
                y + upX * width / 2 + upY * height / 2);
    }

    /**
     * Returns the smallest axis-parallel rectangle that contains the box.
     */
    public Rectangle2D getBounds() {
        double wx = -upY * width;
        double wy = upX * width;
        double hx = upX * height;
        double hy = upY * height;
        double minX = x + Math.min(0, wx) + Math.min(0, hx);
        double minY = y + Math.min(0, wy) + Math.min(0, hy);
        double maxX = x + Math.max(0, wx) + Math.max(0, hx);
        double maxY = y + Math.max(0, wy) + Math.max(0, hy);
        return new Rectangle2D.Double(minX, minY, maxX - minX, maxY - minY);
    }

    public boolean equals(Object o) {
        if (!(o instanceof Box)) {
            return false;
        }
        Box b = (Box) o;
        return x == b.x && y == b.y && width == b.width && height == b.height
                && upX == b.upX && upY == b.upY;
    }

    public int hashCode() {
        long bits = Double.doubleToLongBits(x) * 31 + Double.doubleToLongBits(y);
        bits = bits * 31 + Double.doubleToLongBits(width);
        bits = bits * 31 + Double.doubleToLongBits(height);
        return (int) (bits ^ (bits >>> 32));
    }
}
