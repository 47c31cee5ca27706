package app.layout;

/**
 * The two ends of a segment that is dragged: both move by the same offset, each along the
 * coordinates its mode allows, so the segment keeps its direction.
 */
public class SegmentPair {
    private final PairEnd first;
    private final PairEnd second;

    public SegmentPair(PairEnd first, PairEnd second) {
        this.first = first;
        this.second = second;
    }

    public PairEnd getFirst() {
        return first;
    }

    public PairEnd getSecond() {
        return second;
    }

    /**
     * Moves both ends to their start positions plus (dx, dy).
     */
    public void moveBy(double dx, double dy) {
        first.moveBy(dx, dy);
        second.moveBy(dx, dy);
    }
}
