package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

import geom.Point;

/**
 * The path calculator of the default route profile: straight lines from the source point through
 * the bends to the target point.
 */
public class DefaultPathCalculator implements PathCalculator {
    /**
     * Returns 1, the path is always built.
     */
    public byte calculate(EdgeRealizer realizer, RouteContext context, GeneralPath path,
                          Point2D start, Point2D end) {
        Point source = realizer.getSourcePoint();
        Point target = realizer.getTargetPoint();
        path.reset();
        path.moveTo(source.x, source.y);
        for (int i = 0; i < realizer.bendCount(); i++) {
            Bend b = realizer.getBend(i);
            path.lineTo(b.getX(), b.getY());
        }
        path.lineTo(target.x, target.y);
        start.setLocation(source.x, source.y);
        end.setLocation(target.x, target.y);
        return 1;
    }
}
