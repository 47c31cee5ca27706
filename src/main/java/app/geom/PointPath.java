package app.geom;

import geom.Point;

/**
 * A polyline given by its points; segment i runs from point i to point i + 1.
 */
public class PointPath {
    private final Point[] points;

    public PointPath(Point[] points) {
        this.points = points;
    }

    public int pointCount() {
        return points.length;
    }

    /**
     * The sum of the segment lengths.
     */
    public double getLength() {
        double length = 0;
        for (int i = 1; i < points.length; i++) {
            length += Point.distance(points[i - 1], points[i]);
        }
        return length;
    }

    public LineSegment getSegment(int index) {
        return new LineSegment(points[index], points[index + 1]);
    }

    public PointCursor points() {
        return new PointCursor(points);
    }

    public SegmentCursor segments() {
        return new SegmentCursor(this);
    }
}
