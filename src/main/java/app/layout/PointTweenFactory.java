package app.layout;

import geom.Point;

/**
 * Creates the tweens that move a point in a straight line.
 */
class PointTweenFactory {
    /**
     * A tween from one point to another. Its mapping takes every point to the tween's current
     * point, which is from until the first blend and coDelta * from + amount * to after it.
     */
    Tween createTween(final Point from, final Point to) {
        return new Tween() {
            private Point current = from;

            public void blend(double coDelta, double amount) {
                current = new Point(coDelta * from.x + amount * to.x, coDelta * from.y + amount * to.y);
            }

            public Mapping getMapping() {
                return (x, y) -> new Point(current.x, current.y);
            }
        };
    }
}
