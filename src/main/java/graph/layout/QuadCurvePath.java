package graph.layout;

import app.layout.EdgeRealizer;

/**
 * The quadratic-curve kind of edge realizer (GML type "quadCurve"), with the straightness of its curves.
 */
public class QuadCurvePath extends EdgeRealizer {
    private double straightness = 0.1;

    public QuadCurvePath() {
    }

    public QuadCurvePath(QuadCurvePath source) {
        super(source);
        straightness = source.straightness;
    }

    public EdgeRealizer createCopy() {
        return new QuadCurvePath(this);
    }

    public double getStraightness() {
        return straightness;
    }

    public void setStraightness(double straightness) {
        this.straightness = straightness;
    }
}
