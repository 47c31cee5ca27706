/*
 * Tests page decorations for printing: a footer and a header each work out a bounds rectangle from
 * the page format's printable area and draw their text inside it. The first test repeats this for
 * portrait and both landscape orientations on a white image; the second checks a header printed
 * for one tile of a poster, where the printer's offsets and scale move and widen the box, and that
 * empty text gives an empty box.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import org.junit.jupiter.api.Test;

class PrintDecorationTest {

    /**
     * Scans every pixel of the box, starting from its truncated minimum corner, and reports true
     * at the first pixel that is not white.
     */
    private static boolean inked(BufferedImage image, Rectangle2D box) {
        for (int x = (int) box.getMinX(); x < box.getMaxX(); x++) {
            for (int y = (int) box.getMinY(); y < box.getMaxY(); y++) {
                if (image.getRGB(x, y) != Color.WHITE.getRGB()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    void headerAndFooterBoxesLieAtTheEdgesOfThePrintableAreaInEachOrientation() {
        int[] orientations = {PageFormat.PORTRAIT, PageFormat.LANDSCAPE,
                PageFormat.REVERSE_LANDSCAPE};
        for (int i = 0; i < orientations.length; i++) {
            PageFormat page = new PageFormat();
            page.setOrientation(orientations[i]);
            BufferedImage image = new BufferedImage(800, 800, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.WHITE);
            g.fillRect(0, 0, 800, 800);
            g.setColor(Color.BLACK);
            PrintFooter footer = new PrintFooter();
            footer.setFooterText("Page 1");
            footer.print(new AbstractPrintFooter.Printer(g, page));
            PrintHeaderLayout header = new PrintHeaderLayout();
            header.setHeaderText("Title");
            header.print(new PrintHeaderBase.Printer(g, page));

            // The footer picks its own height; the box spans the whole printable width and ends at
            // the bottom of the printable area.
            double h = footer.footerBounds.getHeight();
            assertEquals(new Rectangle2D.Double(page.getImageableX(),
                    page.getImageableY() + page.getImageableHeight() - h,
                    page.getImageableWidth(), h), footer.footerBounds);
            // The header box starts at the top-left of the printable area and also spans its
            // width.
            assertEquals(new Rectangle2D.Double(page.getImageableX(), page.getImageableY(),
                    page.getImageableWidth(), header.bounds.height), header.bounds);
            // Both decorations must have drawn something inside their own box on the white page.
            assertTrue(inked(image, footer.footerBounds));
            assertTrue(inked(image, header.bounds));
        }
    }

    @Test
    void aPosterHeaderIsShiftedByThePagePlaceAndAnEmptyTextGivesAnEmptyBox() {
        PageFormat page = new PageFormat();
        // The 1 by 1 image only supplies a graphics context; this test checks bounds, not drawn
        // pixels.
        Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();
        // With offsets 1 and scale 2 the expected box is x = imageableX - 1 * imageableWidth, y =
        // imageableY - 1 * imageableHeight and width 2 * imageableWidth.
        PrintHeaderBase.Printer tile = new PrintHeaderBase.Printer(g, page);
        tile.offsetX = 1;
        tile.offsetY = 1;
        tile.scale = 2;
        PrintHeaderLayout header = new PrintHeaderLayout();
        header.setHeaderText("Title");
        header.print(tile);
        assertEquals(new Rectangle2D.Double(page.getImageableX() - page.getImageableWidth(),
                page.getImageableY() - page.getImageableHeight(), 2 * page.getImageableWidth(),
                header.bounds.height), header.bounds);

        // In landscape a row of the poster is as high as the turned page's printable area.
        page.setOrientation(PageFormat.LANDSCAPE);
        header.print(tile);
        // After turning the page, the row shift uses the printable height that the page format
        // reports for landscape.
        assertEquals(page.getImageableY() - page.getImageableHeight(), header.bounds.y, 1e-9);

        header.setHeaderText("");
        header.print(tile);
        PrintFooter footer = new PrintFooter();
        footer.print(new AbstractPrintFooter.Printer(g, page));
        // Empty header text gives an empty rectangle, and a footer with no text set does the same.
        assertEquals(new Rectangle2D.Double(), header.bounds);
        assertEquals(new Rectangle2D.Double(), footer.footerBounds);
    }
}
