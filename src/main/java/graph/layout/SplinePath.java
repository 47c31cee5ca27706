package graph.layout;

import app.layout.EdgeRealizer;

/**
 * The spline kind of edge realizer (GML type "spline").
 */
public class SplinePath extends EdgeRealizer {

    public SplinePath() {
    }

    public SplinePath(SplinePath source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        return new SplinePath(this);
    }
}
