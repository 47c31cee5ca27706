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

   public void paint(Graphics2D graphics2D, int i, EdgeRealizer bendPath) {
      layerPainter.layerEdge(graphics2D, i, bendPath);
   }

   public void paint(Graphics2D graphics2D, int i, NodeRealizer nodeRealizer) {
      layerPainter.layerNode(graphics2D, i, nodeRealizer);
   }
}
