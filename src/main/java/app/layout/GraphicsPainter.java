/*
 * Callback that paints with a BendFactory onto a given Graphics2D context.
 */
package app.layout;

import java.awt.Graphics2D;

public interface GraphicsPainter {
    void paint(BendFactory factory, Graphics2D gfx);
}
