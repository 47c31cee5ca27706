/*
 * Computes the page bounds of a printed text header. Null or empty text leaves a zero rectangle;
 * otherwise the header is the text bounds' height plus 20 tall and spans the imageable extent,
 * placed on the paper by page orientation. It is then shifted by the printer's page offsets and
 * widened by its scale.
 */
package app.layout;

import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;

public class PrintHeaderLayout extends PrintHeaderBase {

	void layoutHeader() {
		boolean flag = NodeRealizer.FLAG;
		bounds.setFrame(0, 0, 0, 0);
		if (headerText != null && !"".equals(headerText)) {
			layout = new TextLayout(headerText, headerFont,
					printer.graphics.getFontRenderContext());
			double headerHeight = layout.getBounds().getHeight() + 20;
			Paper paper = printer.pageFormat.getPaper();
			do {
				if (printer.pageFormat.getOrientation()
						== PageFormat.PORTRAIT) {
					bounds = new Rectangle2D.Double(paper.getImageableX(),
							paper.getImageableY(), paper.getImageableWidth(),
							headerHeight);
					if (!flag) break;
				}
				if (printer.pageFormat.getOrientation()
						== PageFormat.LANDSCAPE) {
					// In landscape the paper is rotated, so the imageable height becomes the
					// header width and x is measured back from the far paper edge.
					double x = paper.getHeight() - paper.getImageableY()
							- paper.getImageableHeight();
					double y = paper.getImageableX();
					bounds = new Rectangle2D.Double(x, y,
							paper.getImageableHeight(), headerHeight);
					if (!flag) break;
				}
				if (printer.pageFormat.getOrientation()
						== PageFormat.REVERSE_LANDSCAPE) {
					double x = paper.getImageableY();
					double y = paper.getWidth() - paper.getImageableX()
							- paper.getImageableWidth();
					bounds = new Rectangle2D.Double(x, y,
							paper.getImageableHeight(), headerHeight);
				}
			} while (false);
			bounds.x -= printer.offsetX * bounds.width;
			bounds.y -= printer.offsetY * printer.pageFormat.getImageableHeight();
			bounds.width *= printer.scale;
		}
	}
}
