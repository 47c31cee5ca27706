package app.layout;

import java.awt.Graphics2D;

/**
 * Receives each edge and node that LayerPainter paints, with the hierarchy layer it belongs to
 * (-1 in the sloppy mode).
 */
public interface PaintListener {
    void paint(Graphics2D gfx, int layer, EdgeRealizer edge);

    void paint(Graphics2D gfx, int layer, NodeRealizer node);
}
