package app.geom;

import geom.Point;

/**
 * Cursor over the points of a {@link PointPath}, first to last.
 */
public class PointCursor {
    private final Point[] points;
    private int index;

    PointCursor(Point[] points) {
        this.points = points;
    }

    public boolean ok() {
        return index < points.length;
    }

    public Point point() {
        return points[index];
    }

    public void next() {
        index++;
    }
}
