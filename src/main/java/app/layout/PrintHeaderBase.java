package app.layout;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * Prints a header on a page that is one tile of a poster. {@link #print} lays the header box out
 * through {@link #layoutHeader()}, in the coordinates of the page's graphics, and draws the header
 * text centred in it, 10 units below its top.
 */
public abstract class PrintHeaderBase {
    Rectangle2D.Double bounds = new Rectangle2D.Double();
    String headerText;
    Font headerFont = new Font(Font.DIALOG, Font.BOLD, 12);
    TextLayout layout;
    Printer printer;

    public void setHeaderText(String text) {
        headerText = text;
    }

    public void print(Printer printer) {
        this.printer = printer;
        layoutHeader();
        if (!bounds.isEmpty()) {
            AbstractPrintFooter.drawText(printer.graphics, layout, bounds);
        }
    }

    /**
     * Sets bounds, and layout to the text's layout; an empty header gets empty bounds.
     */
    abstract void layoutHeader();

    /**
     * The page being printed and its place in the poster: offsetX and offsetY are the page's
     * column and row, and scale is the poster's width in pages.
     */
    public static class Printer {
        public Graphics2D graphics;
        public PageFormat pageFormat;
        public double offsetX;
        public double offsetY;
        public double scale = 1;

        public Printer(Graphics2D graphics, PageFormat pageFormat) {
            this.graphics = graphics;
            this.pageFormat = pageFormat;
        }
    }
}
