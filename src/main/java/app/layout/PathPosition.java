package app.layout;

/**
 * Parameter of {@link CurvedPathCalculator}: a ratio along one segment of the edge path, or along
 * the whole path when the segment index is negative.
 */
public final class PathPosition {
    private final double ratio;
    private final int segmentIndex;

    public PathPosition(double ratio, int segmentIndex) {
        this.ratio = ratio;
        this.segmentIndex = segmentIndex;
    }

    public double getRatio() {
        return ratio;
    }

    public int getSegmentIndex() {
        return segmentIndex;
    }
}
