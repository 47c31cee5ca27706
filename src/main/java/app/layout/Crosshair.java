package app.layout;

import java.awt.Graphics2D;
import java.awt.geom.Line2D;

/**
 * Draws a small cross marking a point.
 */
final class Crosshair {
    /** Half the length of each arm. */
    static final double SIZE = 5;

    private Crosshair() {
    }

    static void draw(Graphics2D gfx, double x, double y) {
        gfx.draw(new Line2D.Double(x - SIZE, y, x + SIZE, y));
        gfx.draw(new Line2D.Double(x, y - SIZE, x, y + SIZE));
    }
}
