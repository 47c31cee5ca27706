package app.layout;

import java.awt.Graphics2D;

/**
 * Forwards both paint callbacks unchanged to one LayerPainter. The private constructor limits
 * creation to this class.
 */
final class DelegatingPainter implements PaintListener {
   private final LayerPainter layerPainter;

   private DelegatingPainter(LayerPainter layerPainter) {
      this.layerPainter = layerPainter;
   }

   public void paintSegment(Graphics2D graphics2D, int i, BendPath bendPath) {
      layerPainter.paintSegment(graphics2D, i, bendPath);
   }

   public void paintRegion(Graphics2D graphics2D, int i, NodeRealizer nodeRealizer) {
      layerPainter.paintRegion(graphics2D, i, nodeRealizer);
   }
}
