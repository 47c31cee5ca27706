package app.layout;

import java.awt.Graphics2D;

/**
 * What an edge is painted with: its realizer and the graphics.
 */
public class PaintContext {
    private final EdgeRealizer realizer;
    private final Graphics2D graphics;

    PaintContext(EdgeRealizer realizer, Graphics2D graphics) {
        this.realizer = realizer;
        this.graphics = graphics;
    }

    public EdgeRealizer getRealizer() {
        return realizer;
    }

    public Graphics2D getGraphics() {
        return graphics;
    }
}
