/*
 * Static helpers that keep the segments at an edge's end axis-parallel. routeBetweenMode moves the
 * end bend onto the horizontal or vertical line through its neighbour; if there are no bends, it
 * adds two that form a three-segment orthogonal route from the given point to the opposite port.
 * MODE_FIRST and MODE_SECOND force an orientation, MODE_ANY picks by the larger offset, and
 * MODE_NONE reports the pick without changing the edge. adjustSegment moves one bend and drags its
 * neighbours so the adjacent segments stay straight.
 */
package app.layout;

/**
 * Orthogonal routing helpers for edges: an edge end without bends gets two
 * new bends, otherwise the end bend is realigned. A single segment can also
 * be adjusted.
 */

class SegmentUtil {
    private SegmentUtil() {
    }

    static void applyAutoRoute(ActionContext view, EdgeRealizer info, boolean atBeginning) {
        applyAutoRouteMode(view, info, atBeginning, MODE_ANY);
    }

    /**
     * The given point is the absolute position of the chosen end's own port.
     */
    static byte applyAutoRouteMode(ActionContext view, EdgeRealizer info, boolean atBeginning, byte mode) {
        final Port port = atBeginning ? info.getSourcePort() : info.getTargetPort();
        final NodeRealizer node = atBeginning ? info.getSourceRealizer() : info.getTargetRealizer();
        final double x1 = port.absoluteX(node);
        final double y1 = port.absoluteY(node);
        return routeBetweenMode(view, info, x1, y1, atBeginning, mode);
    }

    /** use: to adjust line segments after a click on a line, for example.
     */
    static void adjustSegment(EdgeRealizer info, int segment, double x, double y) {
        // adjust
        // first segment if starting on the port
        // last segment if ending on the port
        // else any segment we happen to get
        if (segment == 0) {
            // For the first bend, the new point is pinned to the source port's y or x, whichever
            // keeps the first segment axis-parallel; with a single bend, both this block and the
            // next apply.
            Bend b = info.getFirstBend();
            Port port = info.getSourcePort();
            NodeRealizer node = info.getSourceRealizer();
            double x1 = port.absoluteX(node);
            double y1 = port.absoluteY(node);
            if (Math.abs(b.getX() - x1) > Math.abs(b.getY() - y1)) {
                // port is at a vertical side
                y = y1;
            } else {
                // port is at horizontal side
                x = x1;
            }
        }

        if (segment == info.bendCount() - 1) {
            Bend b = info.getLastBend();
            Port port = info.getTargetPort();
            NodeRealizer node = info.getTargetRealizer();
            double x1 = port.absoluteX(node);
            double y1 = port.absoluteY(node);
            if (Math.abs(b.getX() - x1) > Math.abs(b.getY() - y1)) {
                // port is at a vertical side
                y = y1;
            } else {
                // port is at horizontal side
                x = x1;
            }
        }

        // The neighbour tests below compare against this bend's old position, so it moves only
        // after them.
        final Bend b = info.getBend(segment);

        // set coordinates of adjacent bends..
        if (segment > 0) {
            final Bend b0 = info.getBend(segment - 1);
            // A neighbour that sits mainly above or below this bend shares its x, so it takes the
            // new x; otherwise it takes the new y.
            if (Math.abs(b0.getX() - b.getX()) < Math.abs(b0.getY() - b.getY())) {
                b0.setLocation(x, b0.getY());
            } else {
                b0.setLocation(b0.getX(), y);
            }
        }

        if (segment < info.bendCount() - 1) {
            final Bend b2 = info.getBend(segment + 1);
            if (Math.abs(b2.getX() - b.getX()) < Math.abs(b2.getY() - b.getY())) {
                b2.setLocation(x, b2.getY());
            } else {
                b2.setLocation(b2.getX(), y);
            }
        }

        // set coordinates of current bend..
        b.setLocation(x, y);
    }

    static void routeBetween(ActionContext view, EdgeRealizer info, double x, double y,
                                    boolean atBeginning)
    {
        routeBetweenMode(view, info, x, y, atBeginning, MODE_ANY);
    }

    static byte routeBetweenMode(ActionContext view, EdgeRealizer info, double x, double y, boolean atBeginning, byte mode) {
        double x1, y1;

        if (info.bendCount() > 0) {
            // adjust the end bend to keep orthogonal direction
            double px, py;
            final Bend b = atBeginning ? info.getFirstBend() : info.getLastBend();
                // The neighbour is the next bend inward or, with just one bend, the opposite port.
                if (info.bendCount() > 1) {
                    final Bend b2 = info.getBend(atBeginning ? 1 : info.bendCount() - 2);
                    px = b2.getX();
                    py = b2.getY();
                } else {
                    final Port port = atBeginning ? info.getTargetPort() : info.getSourcePort();
                    final NodeRealizer node = atBeginning ? info.getTargetRealizer() : info.getSourceRealizer();
                    px = port.absoluteX(node);
                    py = port.absoluteY(node);
                }
            x1 = b.getX();
            y1 = b.getY();

            // Example: an end bend at (50,0) with its neighbour at (50,40) fails the horizontal
            // test, so MODE_ANY yields MODE_SECOND and the bend moves to (50,y).
            if (MODE_FIRST == mode ||
                (MODE_SECOND != mode &&
                Math.abs(x1 - px) > Math.abs(y1 - py))) {
                if (MODE_NONE != mode) {
                    b.setLocation(x, py);
                }
                return MODE_FIRST;
            }

            if (MODE_NONE != mode) {
                b.setLocation(px, y);
            }
            return MODE_SECOND;
        }

        // add two bends to form a new line segment
        double ax = 0, ay = 0;
        {
            final Port port = atBeginning ? info.getTargetPort() : info.getSourcePort();
            final NodeRealizer node = atBeginning ? info.getTargetRealizer() : info.getSourceRealizer();
            ax = port.absoluteX(node);
            ay = port.absoluteY(node);
        }

        // Example: a start point of (0,0) and a target port at (100,40) give a larger x gap, so m
        // is 50 before snapping and bends (50,0) and (50,40) are added.
        x1 = ax - x;
        y1 = ay - y;

        if (MODE_FIRST == mode ||
            (MODE_SECOND != mode &&
            Math.abs(x1) > Math.abs(y1))) {

            // When y already equals the port's y, the route is straight and no bend is added; the
            // orientation is still returned.
            if (MODE_NONE != mode && y != ay) {
                double m = snapX(view, x + x1 * .5);
                info.addBend(m, (atBeginning) ? y : ay);
                info.addBend(m, (atBeginning) ? ay : y);
            }

            return MODE_FIRST;
        }

        if (MODE_NONE != mode && x != ax) {
            double m = snapY(view, y + y1 * .5);
            info.addBend((atBeginning) ? x : ax, m);
            info.addBend((atBeginning) ? ax : x, m);
        }

        return MODE_SECOND;
    }

    /**
     * Rounds to the nearest grid multiple, with halves going up: with grid 10, 44 gives 40 and 45
     * gives 50. The value is unchanged when there is no view or snapping is off.
     */
    protected static double snapX(ActionContext view, double x) {
        if (view != null && view.isSnapToGrid()) {
            double g = view.getGridSize();
            x = Math.floor(x / g + 0.5) * g;
        }
        return x;
    }

    protected static double snapY(ActionContext view, double y) {
        if (view != null && view.isSnapToGrid()) {
            double g = view.getGridSize();
            y = Math.floor(y / g + 0.5) * g;
        }
        return y;
    }

    /**
     * Only MODE_FIRST and MODE_SECOND are ever returned.
     */
    static final byte MODE_NONE = 0;
    static final byte MODE_FIRST = 1;
    static final byte MODE_SECOND = 2;
    static final byte MODE_ANY = 3;
}
