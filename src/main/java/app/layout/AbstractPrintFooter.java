package app.layout;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

/**
 * Prints a footer on a page. {@link #print} lays the footer box out through
 * {@link #layoutFooter()}, in page coordinates, and draws the footer text centred in it, 10 units
 * below its top.
 */
public abstract class AbstractPrintFooter {
    Rectangle2D footerBounds = new Rectangle2D.Double();
    String footerText;
    Font font = new Font(Font.DIALOG, Font.PLAIN, 10);
    TextLayout layout;
    Printer printer;

    public void setFooterText(String text) {
        footerText = text;
    }

    public void print(Printer printer) {
        this.printer = printer;
        layoutFooter();
        if (!footerBounds.isEmpty()) {
            drawText(printer.printGraphics, layout, footerBounds);
        }
    }

    /**
     * Draws the text centred in the box, 10 units below its top.
     */
    static void drawText(Graphics2D graphics, TextLayout layout, Rectangle2D box) {
        layout.draw(graphics, (float) (box.getCenterX() - layout.getAdvance() / 2),
                (float) (box.getY() + 10 - layout.getBounds().getY()));
    }

    /**
     * Sets footerBounds, and layout to the text's layout; an empty footer gets empty bounds.
     */
    abstract void layoutFooter();

    /**
     * The page being printed.
     */
    public static class Printer {
        public Graphics2D printGraphics;
        public PageFormat pageFormat;

        public Printer(Graphics2D graphics, PageFormat pageFormat) {
            this.printGraphics = graphics;
            this.pageFormat = pageFormat;
        }
    }
}
