package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.graph.model.Node;
import graph.layout.PolylinePath;

class EdgePainterTest {
    private static final int WHITE = Color.white.getRGB();
    private static final int RED = Color.red.getRGB();

    private final LayoutContext graph = new LayoutContext();
    private final Node a = node(0, 40);
    private final Node b = node(160, 40);
    private final BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
    private final Graphics2D gfx = img.createGraphics();

    EdgePainterTest() {
        gfx.setColor(Color.white);
        gfx.fillRect(0, 0, 200, 120);
    }

    private Node node(double x, double y) {
        Node n = graph.createSizedNode(x, y, 40, 40, "");
        graph.getNodeRealizerOf(n).setFillColor(null);
        graph.getNodeRealizerOf(n).setLineColor(null);
        return n;
    }

    /** Makes er the realizer of an edge from a's centre to b's centre, red and 5 wide. */
    private EdgeRealizer edge(EdgeRealizer er) {
        er.setSourcePort(new Port(20, 20));
        er.setTargetPort(new Port(20, 20));
        er.setLineColor(Color.red);
        er.setLineStyle(LineStyle.create(5, (byte) 0));
        graph.createEdgeWithRealizer(a, b, er);
        return er;
    }

    private int count(int rgb) {
        int n = 0;
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                n += img.getRGB(x, y) == rgb ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    void smoothedPolylineCutsTheCornerAtItsBend() {
        PolylinePath er = (PolylinePath) edge(new PolylinePath());
        er.addBend(100, 100);
        er.paint(gfx);
        assertEquals(WHITE, img.getRGB(100, 93));
        er.setSmoothBends(true);
        er.paint(gfx);
        // The curve through the middles of the two segments passes (100, 92.5).
        assertEquals(RED, img.getRGB(100, 93));
    }

    @Test
    void paintsLineBendsArrowAndLabel() {
        EdgeRealizer er = edge(new DefaultEdgeRealizer());
        er.addBend(100, 100);
        er.paint(gfx);
        // The path leaves a at (40, 70) and runs down to the bend.
        assertEquals(RED, img.getRGB(70, 85));
        assertEquals(RED, img.getRGB(70, 87));
        assertEquals(WHITE, img.getRGB(70, 91));
        // The bend's square outline reaches 3 beyond the bend, outside the line.
        assertEquals(RED, img.getRGB(103, 103));

        int redWithoutArrow = count(RED);
        er.setTargetArrow(ArrowType.DELTA);
        er.paint(gfx);
        assertTrue(count(RED) > redWithoutArrow, "arrow");

        er.setLabelText("Label");
        er.paint(gfx);
        assertTrue(count(Color.black.getRGB()) > 0, "label text");
    }

    @Test
    void selectedEdgeGetsAHaloAndLabelsCanBeSwitchedOff() {
        EdgeRealizer er = edge(new DefaultEdgeRealizer());
        er.setLabelText("Label");
        er.setSelected(true);
        gfx.setRenderingHint(RenderHints.LABEL_KEY, RenderHints.OFF);
        er.paint(gfx);

        // Width 5 is not thinner than the highlight (3), so the halo is 9 wide.
        int halo = img.getRGB(100, 56);
        assertNotEquals(WHITE, halo);
        assertNotEquals(RED, halo);
        assertEquals(RED, img.getRGB(100, 60));
        assertEquals(WHITE, img.getRGB(100, 66));
        // No label; the 6x6 port squares at (20, 60) and (180, 60) are the only black.
        assertEquals(72, count(Color.black.getRGB()), "no label");
        assertEquals(Color.black.getRGB(), img.getRGB(20, 60));
    }

    @Test
    void basicGraphicsDrawFromPortToPort() {
        EdgeRealizer er = edge(new DefaultEdgeRealizer());
        gfx.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
        er.paintSloppy(gfx);
        // The port is a's centre; the full path would start at a's border (40, 60).
        assertEquals(RED, img.getRGB(21, 60));
    }

    @Test
    void framedEdgeIsAnOutlinedFilledBand() {
        ExtendedBendPath er = (ExtendedBendPath) edge(new ExtendedBendPath());
        er.setLineColor(Color.black);
        er.setLineStyle(LineStyle.create(9, (byte) 0));
        er.setProperty(FramedEdgePainter.FILL_COLOR_KEY, Color.red);
        er.setTargetArrow(ArrowType.DELTA);
        er.setPaintStrategy(new FramedEdgePainter());
        er.paint(gfx);

        // The band spans y 55.5 to 64.5: filled, with a one-unit outline at its border.
        assertEquals(RED, img.getRGB(100, 60));
        // The arrow, merged into the band at b's border (160, 60), is filled once, in the fill.
        assertEquals(RED, img.getRGB(155, 60));
        assertEquals(Color.black.getRGB(), img.getRGB(100, 65));
        assertEquals(WHITE, img.getRGB(100, 68));
    }
}
