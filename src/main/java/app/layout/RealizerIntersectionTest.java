package app.layout;

import java.awt.geom.Point2D;

/**
 * The intersection-test part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface RealizerIntersectionTest {
    boolean intersects(NodeRealizer realizer, double x1, double y1, double x2, double y2,
                       Point2D result);
}
