package app.geom;

/**
 * Cursor over the segments of a {@link PointPath}, first to last.
 */
public class SegmentCursor {
    private final PointPath path;
    private int index;

    SegmentCursor(PointPath path) {
        this.path = path;
    }

    public boolean ok() {
        return index < path.pointCount() - 1;
    }

    public LineSegment segment() {
        return path.getSegment(index);
    }

    public void next() {
        index++;
    }
}
