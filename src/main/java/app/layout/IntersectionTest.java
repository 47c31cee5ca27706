package app.layout;

import java.awt.geom.Point2D;

/**
 * Tests whether a line crosses a node port; the crossing point is stored in {@code result}. It is
 * also the intersection part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface IntersectionTest {
    boolean intersects(BendFactory port, double x1, double y1, double x2, double y2,
                       Point2D result);
}
