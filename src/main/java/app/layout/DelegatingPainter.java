/*
 * Adapts a LayerPainter to the PaintListener callbacks: edge paints go to layerEdge and node
 * paints go to layerNode, each with the same graphics and layer.
 */
package app.layout;

import java.awt.Graphics2D;

/**
 * Forwards both paint callbacks unchanged to one LayerPainter.
 */
final class DelegatingPainter implements PaintListener {
   private final LayerPainter layerPainter;

   DelegatingPainter(LayerPainter layerPainter) {
      this.layerPainter = layerPainter;
   }

   public void paint(Graphics2D gfx, int layer, EdgeRealizer edge) {
      layerPainter.layerEdge(gfx, layer, edge);
   }

   public void paint(Graphics2D gfx, int layer, NodeRealizer node) {
      layerPainter.layerNode(gfx, layer, node);
   }
}
