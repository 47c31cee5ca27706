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
        double c = node().getCenterX() - handle.convertX(dx);
        return accepts(dx + c, dy, c) ? c : Double.NaN;
    }

    public double snapY(double dx, double dy) {
        if (orientation != 0) {
            return Double.NaN;
        }
        double c = node().getCenterY() - handle.convertY(dy);
        return accepts(dx, dy + c, c) ? c : Double.NaN;
    }

    private NodeRealizer node() {
        EdgeRealizer realizer = handle.getNode().getOwner();
        return realizer.getSourcePort() == handle.getNode()
                ? realizer.getSourceRealizer() : realizer.getTargetRealizer();
    }

    private boolean accepts(double dx, double dy, double correction) {
        Point press = BendEditMode.getPressPoint(mode);
        return Math.abs(correction) <= maxDistance
                && BendEditMode.getPathBounds(mode).contains(press.x + dx, press.y + dy);
    }
}
