package app.layout;

import geom.Point;

/**
 * Snaps a dragged port onto the centre line of its node: a port moving in y (horizontal segment,
 * orientation 0) to the node's centre y, one moving in x (vertical segment, orientation 1) to the
 * centre x. It asks for no correction that is longer than its maximum distance or that takes the
 * pointer out of the mode's drag limits.
 */
class BendHandleImpl implements BendHandle {
    private final BendEditMode mode;
    private final double maxDistance;
    private final SegmentHandle handle;
    private final byte orientation;

    BendHandleImpl(BendEditMode mode, double maxDistance, SegmentHandle handle, byte orientation) {
        this.mode = mode;
        this.maxDistance = maxDistance;
        this.handle = handle;
        this.orientation = orientation;
    }

    public double snapX(double dx, double dy) {
        if (orientation != 1) {
            return Double.NaN;
        }
        double c = handle.endNode().getCenterX() - handle.convertX(dx);
        return accepts(mode, maxDistance, dx + c, dy, c) ? c : Double.NaN;
    }

    public double snapY(double dx, double dy) {
        if (orientation != 0) {
            return Double.NaN;
        }
        double c = handle.endNode().getCenterY() - handle.convertY(dy);
        return accepts(mode, maxDistance, dx, dy + c, c) ? c : Double.NaN;
    }

    /**
     * Tells whether a correction of the pointer is taken: it is no longer than maxDistance and the
     * pointer, at the press point of the mode moved by (dx, dy), stays within the drag limits.
     */
    static boolean accepts(BendEditMode mode, double maxDistance, double dx, double dy, double correction) {
        Point press = BendEditMode.getPressPoint(mode);
        return Math.abs(correction) <= maxDistance
                && BendEditMode.getPathBounds(mode).contains(press.x + dx, press.y + dy);
    }
}
