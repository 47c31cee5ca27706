package app.layout;

import geom.Point;

/**
 * The bend end of a dragged segment: it moves one bend of the edge.
 */
public class PortEndpoint extends PairEnd {
    private final Bend bend;

    public PortEndpoint(Bend bend, Point start, byte mode) {
        super(start, mode);
        this.bend = bend;
    }

    public Bend getBend() {
        return bend;
    }

    public void moveBy(double dx, double dy) {
        bend.setLocation(convertX(dx), convertY(dy));
    }
}
