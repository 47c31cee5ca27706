package app.layout;

import java.awt.Graphics2D;

/**
 * Makes the PaintContext an edge paint strategy passes to its hooks.
 */
public final class Painter {
    private Painter() {
    }

    public static PaintContext createContext(EdgeRealizer realizer, Graphics2D gfx) {
        return new PaintContext();
    }
}
