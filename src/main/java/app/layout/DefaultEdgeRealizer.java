package app.layout;

/**
 * The plain polyline edge realizer that a new graph gives its edges.
 */
public class DefaultEdgeRealizer extends EdgeRealizer {
    public DefaultEdgeRealizer() {
    }

    public DefaultEdgeRealizer(EdgeRealizer source) {
        super(source);
    }

    public EdgeRealizer createCopy() {
        return new DefaultEdgeRealizer(this);
    }
}
