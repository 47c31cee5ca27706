package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import app.graph.model.Node3;

class ActionContextTest {
    private final LayoutContext graph = new LayoutContext();
    private final Node3 a = graph.createSizedNode(0, 0, 40, 40, "");
    private final Node3 b = graph.createSizedNode(200, 0, 40, 40, "");
    private final Edge edge = graph.createDefaultEdge(a, b);
    private final EdgeRealizer er = graph.getEdgeRealizerOf(edge);
    private final ActionContext view = new ActionContext(graph);

    ActionContextTest() {
        er.setSourcePort(new Port(20, 20));
        er.setTargetPort(new Port(20, 20));
        er.addBend(120, 100);
        graph.getNodeRealizerOf(a).setFillColor(Color.blue);
        view.setSize(200, 100);
    }

    static BufferedImage paint(ActionContext view) {
        BufferedImage img = new BufferedImage(view.getWidth(), view.getHeight(),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        view.paint(g);
        g.dispose();
        return img;
    }

    @Test
    void paintsAtZoomAndViewPositionAndPicks() {
        view.setZoom(0.5);
        view.setViewPosition(120, 50);
        BufferedImage img = paint(view);
        // World (0..40) shows at pixels 40..60: origin -80, zoom 0.5.
        assertEquals(Color.blue.getRGB(), img.getRGB(45, 30));
        assertEquals(Color.white.getRGB(), img.getRGB(35, 30));
        assertEquals(20, view.worldX(50), 1e-9);
        assertEquals(-50, view.worldY(0), 1e-9);
        assertEquals(-80, view.getOrigin().getX(), 1e-9);

        view.zoomToRect(new Rectangle(0, 0, 240, 120));
        assertEquals(200 / 240.0, view.getZoom(), 1e-9);
        assertEquals(120, view.getViewPosition().getX(), 1e-9);
        assertEquals(new Rectangle(0, 0, 240, 120), view.getVisibleRect());

        HitResult onEdge = view.pick(70, 60, -1, true);
        assertTrue(onEdge.isEdge());
        assertSame(edge, onEdge.getEdge());
        HitResult onBend = view.pick(120, 100, -1, true);
        assertTrue(onBend.isBend());
        assertSame(er.getBend(0), onBend.getBend());
        assertSame(edge, onBend.getEdge());
        HitResult onNode = view.pick(5, 5, -1, true);
        assertFalse(onNode.isEdge() || onNode.isBend() || onNode.isPort() || onNode.isLabel());
        HitResult empty = view.pick(150, -50, -1, true);
        assertFalse(empty.isEdge() || empty.isBend() || empty.isPort() || empty.isLabel());
        assertNull(empty.getEdge());
    }

    @Test
    void heldBackUpdatesRunOnFlushAndDisabledOptionsDropThem() {
        int[] repaints = new int[1];
        ActionContext counting = new ActionContext(graph) {
            public void repaint() {
                repaints[0]++;
            }
        };
        repaints[0] = 0;
        counting.suspendUpdates();
        counting.updateView();
        counting.refresh();
        assertEquals(0, repaints[0]);
        counting.flushUpdates();
        assertEquals(1, repaints[0]);
        counting.resumeUpdates();
        counting.getOptions().setEnabled(false);
        counting.refresh();
        assertEquals(1, repaints[0]);
        counting.getOptions().setEnabled(true);
        counting.refresh();
        assertEquals(2, repaints[0]);
    }

    @Test
    void scrollBarsFollowTheirPolicies() {
        view.setZoom(1);
        view.setViewPosition(100, 50);
        view.doLayout();
        // The graph (0..240 wide, 0..100 high) reaches beyond the visible 200 x 100.
        assertTrue(view.getComponent(1).isVisible());
        view.setScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                view.getVerticalScrollBarPolicy());
        assertTrue(view.getComponent(0).isVisible());
        assertFalse(view.getComponent(1).isVisible());
    }
}
