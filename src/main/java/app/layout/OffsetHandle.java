package app.layout;

/**
 * Snaps the pointer back onto the x or the y of the press point of a BendEditMode, so a drag can
 * run straight along one axis. It asks for no correction that is longer than its maximum
 * distance or that takes the pointer out of the mode's drag limits.
 */
class OffsetHandle implements BendHandle {
    private final BendEditMode mode;
    private final double maxDistance;

    OffsetHandle(BendEditMode mode, double maxDistance) {
        this.mode = mode;
        this.maxDistance = maxDistance;
    }

    public double snapX(double dx, double dy) {
        return BendHandleImpl.accepts(mode, maxDistance, 0, dy, -dx) ? -dx : Double.NaN;
    }

    public double snapY(double dx, double dy) {
        return BendHandleImpl.accepts(mode, maxDistance, dx, 0, -dy) ? -dy : Double.NaN;
    }
}
