package graph.layout;

import app.layout.EdgeRealizer;

/**
 * The polyline kind of edge realizer, whose bends may be drawn smoothed.
 */
public class PolylinePath extends EdgeRealizer {
    private boolean smoothBends;

    public PolylinePath() {
    }

    public PolylinePath(PolylinePath source) {
        super(source);
        smoothBends = source.smoothBends;
    }

    public EdgeRealizer createCopy() {
        return new PolylinePath(this);
    }

    public boolean isSmoothBends() {
        return smoothBends;
    }

    /**
     * A polyline with smoothed bends is painted with curves at its bends.
     */
    public boolean isSmoothed() {
        return smoothBends;
    }

    public void setSmoothBends(boolean smoothBends) {
        this.smoothBends = smoothBends;
    }
}
