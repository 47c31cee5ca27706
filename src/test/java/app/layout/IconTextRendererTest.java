/*
 * Checks the shared IconTextRenderer against a plain FontRenderContext and a white 200 x 100
 * image: layout measures an Item into its content and available size, paint draws it, and the
 * bounds and hit-test methods are read back. Each test builds its own Item and calls layout before
 * paint. Painting is judged by counting pixels that are neither white nor the blue of the test
 * icon. The last test runs a LabelPositioner on a label added to a node realizer, where the
 * alignment decides which of the label's sides come from the node.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.Icon;

import org.junit.jupiter.api.Test;

import geom.Box;

class IconTextRendererTest {
    /**
     * A null transform means identity, and with antialiasing and fractional metrics off the
     * measured widths do not depend on any screen device.
     */
    private static final FontRenderContext FRC = new FontRenderContext(null, false, false);
    private static final IconTextRenderer RENDERER = IconTextRenderer.INSTANCE;

    /** A blue square of 10. */
    private static final Icon ICON = new Icon() {
        // Fills exactly the 10 x 10 that getIconWidth and getIconHeight report, so blue pixels
        // mark the icon's area and nothing else.
        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(Color.blue);
            g.fillRect(x, y, 10, 10);
        }

        public int getIconWidth() {
            return 10;
        }

        public int getIconHeight() {
            return 10;
        }
    };

    /**
     * JUnit Jupiter makes a new test instance per test method, so each test starts with its own
     * fresh white image.
     */
    private final BufferedImage img = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D gfx = img.createGraphics();

    IconTextRendererTest() {
        gfx.setColor(Color.white);
        gfx.fillRect(0, 0, 200, 100);
    }

    /**
     * Counts what only the text can have drawn: the background is white and the icon blue, so
     * antialiased or coloured text pixels all count.
     */
    private int textPixels() {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                int rgb = img.getRGB(x, y);
                n += rgb != Color.white.getRGB() && rgb != Color.blue.getRGB() ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void laysOutPaintsAndBoundsIconWithTwoLines() {
        // The line break splits the text, so layout builds two TextLine entries.
        Item label = new Item("Ab\nCd");
        label.setIcon(ICON);
        RENDERER.layout(label, FRC);

        List lines = (List) label.content;
        assertEquals(2, lines.size());
        TextLine first = (TextLine) lines.get(0);
        // The text block is as wide as its widest line and as tall as two line heights.
        double textWidth = Math.max(first.width, ((TextLine) lines.get(1)).width);
        double textHeight = 2 * (first.ascent + first.descent);
        // The icon is left of the text (16), centred on it (2), with gap 4 and insets 2.
        assertEquals(textWidth + 10 + 4 + 4, label.availableWidth, 1e-6);
        // The expected height leaves the icon's 10 out, because two lines of text are taller; only
        // the 2 + 2 insets are added.
        assertEquals(textHeight + 4, label.availableHeight, 1e-6);

        RENDERER.paint(label, gfx, 0, 0, label.availableWidth, label.availableHeight);
        // Column 7 lies inside the icon's span 2 to 12, and the row is the text's vertical middle
        // where the centred icon sits; with a text height of 30 that is row 17, inside icon rows
        // 12 to 22.
        assertEquals(Color.blue.getRGB(), img.getRGB(7, (int) (2 + textHeight / 2)));
        assertTrue(textPixels() > 0);

        Box icon = RENDERER.getIconBounds(label);
        assertEquals(2, icon.getX(), 1e-6);
        assertEquals(10, icon.getWidth(), 1e-6);
        // The text starts at 16: left inset 2 plus icon 10 plus gap 4.
        Box text = RENDERER.getTextBounds(label);
        assertEquals(16, text.getX(), 1e-6);
        assertEquals(textHeight, text.getHeight(), 1e-6);
        // Bounds are relative to the bottom-left corner: the text ends 2 (the inset) above it.
        assertEquals(-2, text.getY(), 1e-6);
    }

    @Test
    void htmlLabelIsMeasuredAndPaintedThroughTheSharedLabel() {
        Item label = new Item("<html><b>Hi</b> there</html>");
        RENDERER.layout(label, FRC);
        // An html label is not split into TextLines, so content stays null, yet its size still
        // exceeds the 4 taken by the insets on each axis.
        assertNull(label.content);
        assertTrue(label.availableWidth > 4 && label.availableHeight > 4);
        RENDERER.paint(label, gfx, 0, 0, label.availableWidth, label.availableHeight);
        assertTrue(textPixels() > 0);
    }

    @Test
    void fixedSizeLabelKeepsItsSize() {
        Item label = new Item("a rather long text");
        // A set size wins over the measured one even though this text needs more than 30 across.
        label.setSize(30, 12);
        RENDERER.layout(label, FRC);
        assertEquals(30, label.availableWidth, 1e-9);
        assertEquals(12, label.availableHeight, 1e-9);
    }

    @Test
    void containsAndExpandBounds() {
        Item label = new Item("x");
        Rectangle2D box = label.getBox().getBounds();
        assertTrue(RENDERER.contains(label, box.getCenterX(), box.getCenterY()));
        // One unit past the right edge already counts as outside.
        assertFalse(RENDERER.contains(label, box.getMaxX() + 1, box.getCenterY()));

        // A rectangle with negative width and height is empty, and the expected result shows
        // expandBounds then takes the label's box as it is.
        Rectangle2D r = new Rectangle2D.Double(0, 0, -1, -1);
        RENDERER.expandBounds(label, r);
        assertEquals(box, r);
        // A 1 x 1 rectangle 10 left of the box: the union keeps that left edge and reaches the
        // box's right edge.
        r.setRect(box.getX() - 10, box.getY(), 1, 1);
        RENDERER.expandBounds(label, r);
        assertEquals(box.getMaxX(), r.getMaxX(), 1e-9);
        assertEquals(box.getX() - 10, r.getX(), 1e-9);
    }

    @Test
    void labelPositionerTakesTheNodeSizeByAlignment() {
        NodeRealizer node = new DefaultNodeRealizer();
        node.setSize(100, 50);
        Item label = new Item("x");
        node.addLabel(label);
        LabelPositioner positioner = new LabelPositioner();
        double w = label.getWidth();
        double h = label.getHeight();
        // Measured on its own, the label is smaller than the 100 x 50 node, so the later sizes can
        // only have come from the node.
        assertTrue(w < 100 && h < 50);

        // The setter has the label measured again on its next use.
        label.setAlignment(1);
        assertEquals(List.of(100.0, h), List.of(label.getWidth(), label.getHeight()));
        // Alignment 2 does the reverse: own width, the node's height of 50.
        label.setAlignment(2);
        assertEquals(List.of(w, 50.0), List.of(label.getWidth(), label.getHeight()));
        // Writing the field skips the setter, so the label is measured only through the
        // positioner's layout, which fills labelWidth and labelHeight.
        label.alignment = 3;
        positioner.layout(label, FRC);
        assertEquals(List.of(100.0, 50.0), List.of(label.labelWidth, label.labelHeight));
        // With both sides taken from the node, the label covers it, so the node's centre is
        // inside.
        assertTrue(positioner.contains(label, node.getCenterX(), node.getCenterY()));
    }
}
