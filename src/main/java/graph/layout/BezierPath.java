package graph.layout;

import app.layout.EdgeRealizer;

/**
 * The Bézier kind of edge realizer (GML type "bezier").
 */
public class BezierPath extends EdgeRealizer {

    public BezierPath() {
    }

    public BezierPath(BezierPath source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        return new BezierPath(this);
    }
}
