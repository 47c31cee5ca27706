/*
 * Holds the two end points fixed at construction and computes the length from them with
 * Point.distance on each call rather than storing it.
 */
package app.geom;

import geom.Point;

/**
 * A straight line segment between two points.
 */
public class LineSegment {
    private final Point start;
    private final Point end;

    public LineSegment(Point start, Point end) {
        this.start = start;
        this.end = end;
    }

    public Point getStart() {
        return start;
    }

    public Point getEnd() {
        return end;
    }

    public double length() {
        return Point.distance(start, end);
    }
}
