/*
 * Computes the footer rectangle from the footer text's measured height and the paper's imageable
 * area. The rectangle lies at the bottom of the imageable area in portrait, landscape and reverse
 * landscape orientations.
 */
package app.layout;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PrintFooter
        extends AbstractPrintFooter {

    void layoutFooter() {
        // Null or empty text, or any other orientation, leaves the bounds as an empty rectangle at
        // the origin.
        footerBounds.setFrame(0, 0, 0, 0);
        if (footerText != null && !"".equals(footerText)) {
            layout = new TextLayout(footerText, font, printer.printGraphics.getFontRenderContext());
            // The footer height is the text's height plus 20 units of padding.
            double footerHeight = layout.getBounds().getHeight() + 20;
            Paper paper = printer.pageFormat.getPaper();

            if (printer.pageFormat.getOrientation() == PageFormat.PORTRAIT) {
                // Example: with imageable Y 72, imageable height 648 and footer height 30, the
                // footer top is 72 + 648 - 30 = 690.
                footerBounds = new Rectangle2D.Double(paper.getImageableX(),
                        paper.getImageableY() +
                                paper.getImageableHeight() - footerHeight,
                        paper.getImageableWidth(), footerHeight);
                return;
            }
            if (printer.pageFormat.getOrientation() == PageFormat.LANDSCAPE) {
                // In landscape, the imageable height becomes the footer width, and y puts the
                // footer at the far end of the imageable width.
                double x =
                        paper.getHeight() - paper.getImageableY() - paper.getImageableHeight();
                double y =
                        paper.getImageableX() + paper.getImageableWidth() - footerHeight;
                footerBounds = new Rectangle2D.Double(x, y,
                        paper.getImageableHeight(), footerHeight);
                return;
            }
            if (printer.pageFormat.getOrientation() == PageFormat.REVERSE_LANDSCAPE) {
                double x = paper.getImageableY();
                double y = paper.getWidth() - paper.getImageableX() - footerHeight;
                footerBounds = new Rectangle2D.Double(x, y,
                        paper.getImageableHeight(), footerHeight);
            }
        }
    }

}
