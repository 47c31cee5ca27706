/*
 * Adapts a LayerPainter to the PaintListener callbacks, so that every edge and node handed to them
 * is painted by that painter's sloppy methods; the painter is fixed at construction and used for
 * all calls.
 */
package app.layout;

import java.awt.Graphics2D;

/**
 * Paints each item through LayerPainter's paintEdgeSloppy and paintNodeSloppy, ignoring the layer.
 */
final class DirectSloppyPainter implements PaintListener {
    private final LayerPainter layerPainter;

    DirectSloppyPainter(LayerPainter layerPainter) {
        this.layerPainter = layerPainter;
    }

    public void paint(Graphics2D gfx, int layer, EdgeRealizer edge) {
        layerPainter.paintEdgeSloppy(gfx, edge);
    }

    public void paint(Graphics2D gfx, int layer, NodeRealizer node) {
        layerPainter.paintNodeSloppy(gfx, node);
    }
}
