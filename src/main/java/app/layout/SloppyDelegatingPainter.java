package app.layout;

import java.awt.Graphics2D;

/**
 * Forwards each item with its layer to LayerPainter's layerEdgeSloppy and layerNodeSloppy hooks.
 */
final class SloppyDelegatingPainter implements PaintListener {
    private final LayerPainter layerPainter;

    SloppyDelegatingPainter(LayerPainter layerPainter) {
        this.layerPainter = layerPainter;
    }

    public void paint(Graphics2D gfx, int layer, EdgeRealizer edge) {
        layerPainter.layerEdgeSloppy(gfx, layer, edge);
    }

    public void paint(Graphics2D gfx, int layer, NodeRealizer node) {
        layerPainter.layerNodeSloppy(gfx, layer, node);
    }
}
