package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * A drawable registered with a graph: it paints itself and reports the area it covers.
 */
public interface GraphObserver {
    void paint(Graphics2D gfx);

    Rectangle getBounds();
}
