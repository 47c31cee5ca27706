package app.layout;

import geom.Point;

/**
 * One end of a dragged segment. It keeps the position it had when the drag started and a mode
 * telling which coordinates follow the drag: bit 1 the x coordinate, bit 2 the y coordinate.
 */
public abstract class PairEnd {
    private final Point point;
    private final byte mode;

    public PairEnd(Point point, byte mode) {
        this.point = point;
        this.mode = mode;
    }

    /**
     * Returns the position at the start of the drag.
     */
    public Point getPoint() {
        return point;
    }

    /**
     * Returns the y bit of the mode (2 or 0). Two coincident ends whose y bits differ are the ends
     * of a vertical segment.
     */
    public int getSide() {
        return mode & 2;
    }

    /**
     * Returns the x bit of the mode (1 or 0). Two coincident ends with equal y bits and different
     * x bits are the ends of a horizontal segment.
     */
    public int getAxis() {
        return mode & 1;
    }

    /**
     * Returns the x coordinate after a drag by dx from the start: moved if the mode lets x
     * follow, else the start x.
     */
    public double convertX(double dx) {
        return (mode & 1) != 0 ? point.x + dx : point.x;
    }

    /**
     * Returns the y coordinate after a drag by dy from the start: moved if the mode lets y
     * follow, else the start y.
     */
    public double convertY(double dy) {
        return (mode & 2) != 0 ? point.y + dy : point.y;
    }

    /**
     * Puts the end at its start position moved by (dx, dy) as far as the mode allows. The offset
     * is always measured from the start, so calling this twice with the same offset is harmless.
     */
    public abstract void moveBy(double dx, double dy);
}
