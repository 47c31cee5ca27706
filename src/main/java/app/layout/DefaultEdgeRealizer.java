package app.layout;

import graph.layout.PolylinePath;

/**
 * The plain polyline edge realizer that a new graph gives its edges.
 */
public class DefaultEdgeRealizer extends PolylinePath {
    public DefaultEdgeRealizer() {
    }

    public DefaultEdgeRealizer(PolylinePath source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        return new DefaultEdgeRealizer(this);
    }
}
