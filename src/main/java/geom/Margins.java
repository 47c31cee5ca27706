/*
 * Holds four public, mutable margin values; the constructor takes them in top, left, bottom, right
 * order.
 */
package geom;

/**
 * The four margins of a rectangle.
 */
public class Margins {
    public double top;
    public double left;
    public double bottom;
    public double right;

    public Margins(double top, double left, double bottom, double right) {
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }
}
