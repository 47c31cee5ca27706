package app.layout;

import geom.Point;

/**
 * A blendable change of a position; its mapping takes a point to where the change blended so far
 * puts it.
 */
public interface Tween extends Blendable {
    Mapping getMapping();

    /**
     * A map of the plane.
     */
    interface Mapping {
        Point map(double x, double y);
    }
}
