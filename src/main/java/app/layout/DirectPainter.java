package app.layout;

import java.awt.Graphics2D;

/**
 * Paints each item through LayerPainter's paintEdge and paintNode, ignoring the layer.
 */
final class DirectPainter implements PaintListener {
    private final LayerPainter layerPainter;

    DirectPainter(LayerPainter layerPainter) {
        this.layerPainter = layerPainter;
    }

    public void paint(Graphics2D gfx, int layer, EdgeRealizer edge) {
        layerPainter.paintEdge(gfx, edge);
    }

    public void paint(Graphics2D gfx, int layer, NodeRealizer node) {
        layerPainter.paintNode(gfx, node);
    }
}
