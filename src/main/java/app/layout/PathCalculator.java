package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * The path part of an edge route profile: it computes the path an edge is drawn along (see
 * {@link RouteProfileRegistry}).
 */
public interface PathCalculator {
    /**
     * Writes the path of the given edge realizer into {@code path} and its first and last point
     * into {@code start} and {@code end}.
     */
    byte calculate(EdgeRealizer realizer, RouteContext context, GeneralPath path,
                   Point2D start, Point2D end);
}
