/*
 * Exercises BasicLayerPainter, which splits an edge at a node. It projects a point onto the edge's
 * nearest segment, retargets the edge to the node, and adds a second edge from the node to the old
 * target. The constructor builds one edge from a to b with a U-shaped detour of four bends and a
 * label at each end. JUnit creates a fresh instance per test, so every test starts from that same
 * graph. path flattens a realizer into coordinates, and addedEdge finds the new half. Further
 * tests cover the closest-segment lookup, grouping data that follows the split, bends absorbed
 * inside the node, and the pointer preview.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.layout.grouping.GroupIndex;
import geom.Point;

class BasicLayerPainterTest {
    /**
     * Property key on the inter-edge data; the split must move it from the original edge to the
     * new half.
     */
    private static final String TARGET_PORT = "HierarchyManager.InterEdgeData.TARGET_PORT";

    private final LayoutContext graph = new LayoutContext();
    private final BasicLayerPainter rerouter = new BasicLayerPainter();
    private final Node a = graph.createSizedNode(0, 0, 40, 40, "");
    private final Node b = graph.createSizedNode(400, 0, 40, 40, "");
    private final Node n = graph.createSizedNode(180, 100, 40, 40, "");
    private final Edge e = graph.createDefaultEdge(a, b);
    private final EdgeRealizer er = graph.getEdgeRealizerOf(e);

    BasicLayerPainterTest() {
        // Ports at (20, 20) put the ends at the node centres, so the fixture path is (20,20)
        // (100,20) (100,200) (300,200) (300,20) (420,20), with segments 0 to 4.
        er.setSourcePort(new Port(20, 20));
        er.setTargetPort(new Port(20, 20));
        er.addBend(100, 20);
        er.addBend(100, 200);
        er.addBend(300, 200);
        er.addBend(300, 20);
        er.addLabel(new EdgeLabel("s", EdgeLabel.SOURCE));
        er.addLabel(new EdgeLabel("t", EdgeLabel.TARGET));
    }

    /** Source point, bends and target point as x, y pairs. */
    static double[] path(EdgeRealizer r) {
        // Two slots per bend plus two pairs for the ends: 12 values for the four-bend fixture.
        double[] p = new double[r.bendCount() * 2 + 4];
        p[0] = r.getSourcePoint().x;
        p[1] = r.getSourcePoint().y;
        for (int i = 0; i < r.bendCount(); i++) {
            p[2 * i + 2] = r.getBend(i).getX();
            p[2 * i + 3] = r.getBend(i).getY();
        }
        p[p.length - 2] = r.getTargetPoint().x;
        p[p.length - 1] = r.getTargetPoint().y;
        return p;
    }

    /** The edge added last, the half that reroute creates. */
    private Edge addedEdge() {
        Edge last = null;
        // Takes the last edge the iterator yields, which the tests treat as the one reroute
        // created.
        for (EdgeIterator i = graph.getEdgeIterator(); i.ok(); i.next()) {
            last = i.edge();
        }
        return last;
    }

    @Test
    void reroutesAnEdgeThroughANode() {
        // Segment 2 runs along y 200 from x 100 to 300, so the point (202, 210) is 10 away from it
        // and projects to (202, 200), the split point asserted below.
        graph.setNodeCenter(n, 200, 200);
        rerouter.reroute(graph, e, new Point(202, 210), n);

        // source -> node keeps the bends before the nearest segment, node -> old target gets a
        // copy of the realizer with the bends after it; they meet where the point projects onto
        // that segment. Each label stays where it moved least.
        Edge second = addedEdge();
        assertSame(n, e.getTarget());
        assertSame(n, second.getSource());
        assertSame(b, second.getTarget());
        assertArrayEquals(new double[] {20, 20, 100, 20, 100, 200, 202, 200}, path(er));
        EdgeRealizer copy = graph.getEdgeRealizerOf(second);
        assertArrayEquals(new double[] {202, 200, 300, 200, 300, 20, 420, 20}, path(copy));
        assertEquals(1, er.labelCount());
        assertEquals("s", er.getLabel(0).getText());
        assertEquals(1, copy.labelCount());
        assertEquals("t", copy.getLabel(0).getText());
    }

    @Test
    void findsTheClosestSegment() {
        // Distances: (50,25) is 5 from segment 0. (200,120) is 80 from segment 2, against 100 from
        // segments 1 and 3. (380,30) is 10 from segment 4.
        assertEquals(0, rerouter.findClosestSegment(er, new Point(50, 25)));
        assertEquals(2, rerouter.findClosestSegment(er, new Point(200, 120)));
        assertEquals(4, rerouter.findClosestSegment(er, new Point(380, 30)));
    }

    @Test
    void movesTheRealEndsAndDataOfAnInterEdge() {
        Node realSource = graph.createSizedNode(0, 300, 40, 40, "");
        Node realTarget = graph.createSizedNode(400, 300, 40, 40, "");
        GroupIndex groups = new GroupIndex(graph);
        // The real ends differ from a and b, so the asserts can tell real ends apart from graph
        // ends.
        groups.register(e, realSource, realTarget);
        groups.getInterEdgeData(e).setProperty(TARGET_PORT, "port");

        rerouter.reroute(graph, e, new Point(200, 120), n);

        Edge second = addedEdge();
        assertSame(realSource, groups.getRealSource(e));
        assertSame(n, groups.getRealTarget(e));
        assertSame(n, groups.getRealSource(second));
        assertSame(realTarget, groups.getRealTarget(second));
        assertNull(groups.getInterEdgeData(e).getProperty(TARGET_PORT));
        assertEquals("port", groups.getInterEdgeData(second).getProperty(TARGET_PORT));
    }

    @Test
    void absorbsBendsInsideTheNodeWhenReroutingEligibleEdges() {
        ProfiledEdgeRealizer profiled = new ProfiledEdgeRealizer();
        ProfiledEdgeRealizer.getRegistry().populateProfile("routed",
                ProfiledEdgeRealizer.getRegistry().createDefaultProfiles());
        ProfiledEdgeRealizer.getRegistry().bindProfile(profiled, "routed");
        Edge f = graph.createEdgeWithRealizer(a, b, profiled);
        profiled.setSourcePort(new Port(20, 20));
        profiled.setTargetPort(new Port(20, 20));
        // Path (20,20) (200,20) (200,130) (420,130) (420,20). The split point (200,120) lies on
        // segment 1 inside n (x 180 to 220, y 100 to 140), and so does the bend (200,130).
        profiled.addBend(200, 20);
        profiled.addBend(200, 130);
        profiled.addBend(420, 130);
        // An edge with an ExtendedBendPath realizer is refused, while the default realizer and the
        // profiled one are accepted.
        assertFalse(rerouter.isEligible(graph, graph.createEdgeWithRealizer(a, b, new ExtendedBendPath()), n));
        assertTrue(rerouter.isEligible(graph, e, n) && rerouter.isEligible(graph, f, n));

        rerouter.setRerouting(true);
        rerouter.reroute(graph, f, new Point(200, 120), n);

        // The second half started at (200, 120) with the bend (200, 130) inside the node.
        assertArrayEquals(new double[] {20, 20, 200, 20, 200, 120}, path(profiled));
        Edge second = addedEdge();
        assertArrayEquals(new double[] {200, 130, 420, 130, 420, 20}, path(graph.getEdgeRealizerOf(second)));
    }

    @Test
    void previewsTheEdgeUnderThePointer() {
        ActionContext view = new ActionContext(graph);
        RerouteState state = rerouter.createState();
        // (200, 200) lies on segment 2 of the fixture edge. The bounds span x 0 to 440 (b's right
        // side) and y 0 to 200 (the lowest bends).
        rerouter.routeEdge(view, 200, 200, state);
        // The edge and both end nodes.
        assertEquals(new Rectangle(0, 0, 440, 200), state.getBounds());
        // The image is slightly larger than the bounds, so the whole preview fits, and the white
        // fill makes any painted pixel at (200, 200) detectable.
        BufferedImage img = new BufferedImage(450, 210, BufferedImage.TYPE_INT_RGB);
        Graphics2D gfx = img.createGraphics();
        gfx.setColor(Color.white);
        gfx.fillRect(0, 0, 450, 210);
        state.paint(gfx);
        assertNotEquals(Color.white.getRGB(), img.getRGB(200, 200));

        // Inside an end node no edge is offered.
        rerouter.routeEdge(view, 10, 10, state);
        assertTrue(state.getBounds().isEmpty());
    }
}

