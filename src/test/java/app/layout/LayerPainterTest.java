/*
 * Drives LayerPainter through a subclass whose hooks only append to a log, so each test compares
 * the order of calls instead of pixels. paint runs the primary pass: each layer is wrapped in
 * begin and end calls, a group node lies in a lower layer than its child, the Region set as render
 * hint reaches edges while painting and is gone afterwards, and the user-data object is held as
 * lock while nodes are painted. Visibility and painting switches, the secondary pass and the
 * static regionOf lookup each get a test.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;

class LayerPainterTest {
    private final LayoutContext graph = new LayoutContext();
    private final Graphics2D gfx =
            new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).createGraphics();
    private final List<String> log = new ArrayList<>();
    private final Object lock = new Object();

    /** Logs what it paints by the first label text, and whether it held the lock meanwhile. */
    private final LayerPainter painter = new LayerPainter() {
        protected void paintNode(Graphics2D g, NodeRealizer r) {
            // Records whether paint holds the object passed as user data, to show nodes are
            // painted under that lock.
            log.add(r.getLabelText() + (Thread.holdsLock(lock) ? " locked" : ""));
        }

        protected void paintEdge(Graphics2D g, EdgeRealizer r) {
            // Marks an edge as hinted when regionOf, read through the graphics, returns the Region
            // given to setRenderHint.
            log.add("edge" + (regionOf(r, g) == getRenderHint() ? " hinted" : ""));
        }

        protected void paintNodeSloppy(Graphics2D g, NodeRealizer r) {
            log.add("sloppy " + r.getLabelText());
        }

        protected void layerNode(Graphics2D g, int layer, NodeRealizer r) {
            log.add(r.getLabelText() + " in " + layer);
        }

        protected void beginLayer(Graphics2D g, int layer, boolean secondary) {
            log.add("begin " + layer);
        }

        protected void endLayer(Graphics2D g, int layer, boolean secondary) {
            log.add("end " + layer);
        }
    };

    @Test
    void paintsClippedGroupsBelowChildrenWithHintAndLock() {
        Node group = graph.createNode(new GroupNodeRealizer());
        graph.getNodeRealizerOf(group).setLabelText("group");
        Node child = graph.createSizedNode(10, 10, 20, 20, "child");
        graph.createSizedNode(105, 0, 20, 20, "margin");
        graph.createSizedNode(500, 500, 20, 20, "far");
        // Makes the group the parent of child, which puts the group one layer below it.
        new GroupIndex(graph).addRoot(new NodeChange(child), group);
        graph.createDefaultEdge(group, child);
        // The margin node starts at x 105, just 5 beyond the clip, while far lies at 500.
        gfx.setClip(0, 0, 100, 100);
        Region region = new Region();
        painter.setRenderHint(region);
        painter.setUserData(lock);

        painter.paint(gfx, graph);

        // The margin node is still painted but far is not; the edge comes in layer 2 after the
        // child.
        assertEquals(List.of("begin 1", "group locked", "margin locked", "end 1", "begin 2",
                "child locked", "edge hinted", "end 2"), log);
        assertNull(gfx.getRenderingHint(RenderHints.KEY));
        // The single edge left exactly one shape in the region.
        assertEquals(1, region.getShapes().size());
    }

    @Test
    void hiddenPrimaryLayerPaintsSloppyWithoutLayerHooks() {
        graph.createSizedNode(0, 0, 20, 20, "a");
        // With the primary layer hidden each node goes to paintNodeSloppy, and no begin or end
        // hooks run.
        painter.setPrimaryVisible(false);
        painter.paint(gfx, graph);
        assertEquals(List.of("sloppy a"), log);
    }

    @Test
    void unpaintedLayersPaintNothing() {
        graph.createSizedNode(0, 0, 20, 20, "a");
        // Neither pass calls a hook once painting is switched off.
        painter.setPainted(false);
        painter.paint(gfx, graph);
        painter.paintSecondary(gfx, graph);
        assertTrue(log.isEmpty());
    }

    @Test
    void secondaryPassGoesThroughTheLayerHooks() {
        graph.createSizedNode(0, 0, 20, 20, "a");
        // The secondary pass hands each node to layerNode between begin and end; an ungrouped node
        // lands in layer 0.
        painter.paintSecondary(gfx, graph);
        assertEquals(List.of("begin 0", "a in 0", "end 0"), log);
    }

    @Test
    void regionHintHoldsOnlyForItsGraph() {
        Node a = graph.createSizedNode(0, 0, 20, 20, "a");
        EdgeRealizer er = graph.getEdgeRealizerOf(graph.createDefaultEdge(a, a));
        Region region = new Region();
        gfx.setRenderingHint(RenderHints.KEY, RenderHints.create(graph, region));
        // The hint holds for an edge of the graph it was created with.
        assertSame(region, LayerPainter.regionOf(er, gfx));
        gfx.setRenderingHint(RenderHints.KEY, RenderHints.create(new LayoutContext(), region));
        // Built for another LayoutContext, the same region is no longer returned.
        assertNull(LayerPainter.regionOf(er, gfx));
    }
}
