/*
 * Tests LayoutAnimator, which moves a graph from its current geometry towards a GraphLayout
 * target. The constructor builds three nodes, two edges, ports and labels in their target
 * geometry, captures it in a GraphLayoutImpl together with the boxes of a node item and an edge
 * label, and then moves everything to a start state. Each test makes an animator from a view, a
 * target and a BoundsProvider, calls start, then interpolate with fractions where 0.5 must give
 * midpoints and 1 the target exactly, and mostly reset. The cases cover node bounds, matched,
 * added and dropped bends, ports, label anchors, a followed focus node, zoom with scroll bar
 * policies, and layouts without paths or bounds.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;

import javax.swing.ScrollPaneConstants;

import org.junit.jupiter.api.Test;

import app.graph.EdgeLayout;
import app.graph.NodeLayout;
import app.graph.layout.GraphLayout;
import app.graph.layout.LabelLayout;
import app.graph.layout.PortLayout;
import app.graph.model.Edge;
import app.graph.model.Node;
import geom.Box;
import geom.Point;

class LayoutAnimatorTest {
    private static final double EPS = 1e-9;

    private final LayoutContext graph = new LayoutContext();
    // built in their target geometry; the constructor records it and moves them to the start
    private final Node a = graph.createSizedNode(20, 40, 60, 40, "");
    private final Node b = graph.createSizedNode(300, 0, 40, 40, "");
    private final Node c = graph.createSizedNode(100, 300, 80, 60, "");
    private final Edge e1 = graph.createDefaultEdge(a, b);
    private final Edge e2 = graph.createDefaultEdge(b, c);
    private final EdgeRealizer er1 = graph.getEdgeRealizerOf(e1);
    private final EdgeRealizer er2 = graph.getEdgeRealizerOf(e2);
    /**
     * The first item of a's realizer.
     */
    private final Item item = graph.getNodeRealizerOf(a).getItem(0);
    private final EdgeLabel label = new EdgeLabel("label");
    /**
     * Port offsets: top 20 above, bottom 20 below, west 20 left and 10 down; west's offset is
     * later read back through getX and getY.
     */
    private final BendFactory top = new BendFactory(0, -20);
    private final BendFactory bottom = new BendFactory(0, 20);
    private final BendFactory west = new BendFactory(-20, 10);
    private final CurvedPathCalculator model = new CurvedPathCalculator();
    private final GraphLayout target;
    private final Box itemTarget;
    private final Box labelTarget;
    private final ActionContext view = new ActionContext(graph);

    LayoutAnimatorTest() {
        graph.getNodeRealizerOf(a).addPort(top);
        graph.getNodeRealizerOf(a).addPort(bottom);
        graph.getNodeRealizerOf(b).addPort(west);
        item.setSize(20, 10);
        // The item's target anchor is bottom; the start state below puts it on top.
        item.setAnchor(new TargetResolver(), bottom);
        er1.getSourceHandle().setLocation(0, 0);
        // er1 ends at b's west port, so moving that port moves er1's target end.
        BendFactory.setTargetPort(west, er1);
        er1.addBend(120, -80);
        er1.addBend(250, -80);
        er2.getSourceHandle().setLocation(0, 0);
        er2.getTargetHandle().setLocation(0, 0);
        label.setSize(30, 10);
        er2.addLabel(label);
        // Target anchor at ratio 0.25 of er2's path; the start state uses 0.5.
        label.setAnchor(model, new PathPosition(0.25, -1));
        // Captures the geometry as built so far as the target, before any of the moves below.
        target = new GraphLayoutImpl(graph, null);
        itemTarget = item.getBox();
        labelTarget = label.getBox();

        // From here on the start state: a 40 x 40 at (0, 0), b at (200, 0), c 40 x 40 at (100,
        // 200), bends at y -50, west port at (-20, 0).
        graph.setNodeSize(a, 40, 40);
        graph.setNodeLocation(a, 0, 0);
        graph.setNodeLocation(b, 200, 0);
        graph.setNodeSize(c, 40, 40);
        graph.setNodeLocation(c, 100, 200);
        item.setValue(top);
        er1.getSourceHandle().setLocation(0, 0);
        west.setPoint(new Point(-20, 0));
        er1.getBend(0).setLocation(100, -50);
        er1.getBend(1).setLocation(150, -50);
        er2.getSourceHandle().setLocation(0, 0);
        er2.getTargetHandle().setLocation(0, 0);
        label.setValue(new PathPosition(0.5, -1));
        // A 400 x 300 view, the size the zoom assertions fit the graph into.
        view.setSize(400, 300);
    }

    private static void assertBounds(double x, double y, double w, double h, NodeRealizer r) {
        assertEquals(x, r.getX(), EPS);
        assertEquals(y, r.getY(), EPS);
        assertEquals(w, r.getWidth(), EPS);
        assertEquals(h, r.getHeight(), EPS);
    }

    private static void assertPoint(double x, double y, double px, double py) {
        assertEquals(x, px, EPS);
        assertEquals(y, py, EPS);
    }

    private static double mid(double from, double to) {
        return (from + to) / 2;
    }

    @Test
    void animatesNodesBendsPortsAndLabelsAndFollowsTheFocusNode() {
        Box itemStart = item.getBox();
        Box labelStart = label.getBox();
        // The provider returns the box unchanged, so view positions follow the layout's own
        // bounds.
        LayoutAnimator animator = new LayoutAnimator(view, target, (g, l, box) -> box);
        animator.setFocusNode(c);
        view.setViewPosition(0, 0);

        animator.start();
        animator.interpolate(0.5);
        // Halfway between start and target: a from (0, 0, 40, 40) to (20, 40, 60, 40) gives (10,
        // 20, 50, 40); c from (100, 200, 40, 40) to (100, 300, 80, 60) gives (100, 250, 60, 50).
        assertBounds(10, 20, 50, 40, graph.getNodeRealizerOf(a));
        assertBounds(250, 0, 40, 40, graph.getNodeRealizerOf(b));
        assertBounds(100, 250, 60, 50, graph.getNodeRealizerOf(c));
        // Bends move straight: (100, -50) to (120, -80) passes (110, -65), and (150, -50) to (250,
        // -80) passes (200, -65).
        assertPoint(110, -65, er1.getBend(0).getX(), er1.getBend(0).getY());
        assertPoint(200, -65, er1.getBend(1).getX(), er1.getBend(1).getY());
        // The west port goes from (-20, 0) to (-20, 10), and er1's target location moves with it.
        assertPoint(-20, 5, west.getX(), west.getY());
        assertPoint(-20, 5, er1.getTargetLocation().x, er1.getTargetLocation().y);
        // The item box is halfway between its box on the top port and its box on the bottom port.
        assertPoint(mid(itemStart.getX(), itemTarget.getX()), mid(itemStart.getY(), itemTarget.getY()),
                item.getBox().getX(), item.getBox().getY());
        assertPoint(mid(labelStart.getX(), labelTarget.getX()), mid(labelStart.getY(), labelTarget.getY()),
                label.getBox().getX(), label.getBox().getY());
        // the view moves from (0, 0) towards the centre of c's target bounds, (140, 330)
        assertPoint(70, 165, view.getViewPosition().getX(), view.getViewPosition().getY());

        animator.interpolate(1);
        assertBounds(20, 40, 60, 40, graph.getNodeRealizerOf(a));
        assertBounds(300, 0, 40, 40, graph.getNodeRealizerOf(b));
        assertBounds(100, 300, 80, 60, graph.getNodeRealizerOf(c));
        assertEquals(2, er1.bendCount());
        assertPoint(120, -80, er1.getBend(0).getX(), er1.getBend(0).getY());
        assertPoint(250, -80, er1.getBend(1).getX(), er1.getBend(1).getY());
        assertPoint(-20, 10, west.getX(), west.getY());
        assertPoint(-20, 10, er1.getTargetLocation().x, er1.getTargetLocation().y);
        assertEquals(itemTarget, item.getBox());
        assertEquals(labelTarget, label.getBox());
        // At 1 the anchors switch to the target: the item to bottom and the label to ratio 0.25.
        assertEquals(bottom, item.getValue());
        assertEquals(0.25, ((PathPosition) label.getValue()).getRatio(), EPS);
        // The view ends at the centre of c's target bounds.
        assertPoint(140, 330, view.getViewPosition().getX(), view.getViewPosition().getY());
        animator.reset();
    }

    @Test
    void zoomsToTheGraphBoundsAnimatedAtOnceOrNotAtAllAndResetRestoresTheScrollBars() {
        // the graph bounds grown by 10 on each side: the provider changes the rectangle in place
        BoundsProvider margin = (g, l, box) -> {
            box.setRect(box.getX() - 10, box.getY() - 10, box.getWidth() + 20, box.getHeight() + 20);
            return box;
        };
        // The target's graph bounds grown by 10, matching what the margin provider does to the
        // box.
        Rectangle bounds = target.getGraphBounds();
        bounds.grow(10, 10);
        // The largest zoom at which the grown bounds fit into 400 x 300, taking the smaller of the
        // two ratios.
        double fitZoom = Math.min(400 / bounds.getWidth(), 300 / bounds.getHeight());

        view.setZoom(2);
        view.setViewPosition(0, 0);
        LayoutAnimator animated = new LayoutAnimator(view, target, margin);
        animated.setCenterSelection(true);
        // With centred selection start keeps the zoom at 2 and hides the horizontal scroll bar
        // while animating; the zoom then moves linearly, reaching the midpoint at 0.5.
        animated.start();
        assertEquals(2, view.getZoom(), EPS);
        assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, view.getHorizontalScrollBarPolicy());
        animated.interpolate(0.5);
        assertEquals(mid(2, fitZoom), view.getZoom(), EPS);
        animated.interpolate(1);
        assertEquals(fitZoom, view.getZoom(), EPS);
        // At 1 the view is centred on the grown bounds.
        assertPoint(bounds.getCenterX(), bounds.getCenterY(),
                view.getViewPosition().getX(), view.getViewPosition().getY());
        animated.reset();
        // reset gives the horizontal scroll bar back its as-needed policy.
        assertEquals(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED, view.getHorizontalScrollBarPolicy());
        view.setZoom(2);
        LayoutAnimator immediate = new LayoutAnimator(view, target, margin);
        // Without centred selection the fitting zoom is applied at start, without steps.
        immediate.start();
        assertEquals(fitZoom, view.getZoom(), EPS);
        immediate.reset();
        view.setZoom(2);
        LayoutAnimator unzoomed = new LayoutAnimator(view, target, margin);
        // With this set, the zoom stays at 2 even after interpolate(1), while the vertical scroll
        // bar is hidden until reset.
        unzoomed.setFitToView(true);
        unzoomed.start();
        unzoomed.interpolate(1);
        assertEquals(2, view.getZoom(), EPS);
        assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, view.getVerticalScrollBarPolicy());
        unzoomed.reset();
        assertEquals(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, view.getVerticalScrollBarPolicy());
    }

    @Test
    void movesSurplusBendsOntoTheLayoutPathAndMatchedBendsToTheirPoints() {
        // four bends against the layout's two: bends 1 and 3 are nearest to the layout points
        // (120,-80) and (250,-80); bend 0 goes onto the line from the source port (50,60) to
        // (120,-80), bend 2 onto the line between the two layout points
        er1.clearBends();
        er1.addBend(105, 0);
        er1.addBend(120, -70);
        er1.addBend(200, -20);
        er1.addBend(250, -70);
        LayoutAnimator animator = new LayoutAnimator(view, target, (g, l, box) -> box);

        animator.start();
        animator.interpolate(0.5);
        // Bend 0 heads for the nearest point of the line from (50, 60) to (120, -80): projecting
        // (105, 0) gives (85, -10), so halfway it is at (95, -5).
        assertPoint(95, -5, er1.getBend(0).getX(), er1.getBend(0).getY());
        assertPoint(120, -75, er1.getBend(1).getX(), er1.getBend(1).getY());
        // Bend 2 heads for (200, -80), straight below it on the line y = -80, and passes (200,
        // -50).
        assertPoint(200, -50, er1.getBend(2).getX(), er1.getBend(2).getY());
        // Matched bends head for their points: (250, -70) to (250, -80) passes (250, -75).
        assertPoint(250, -75, er1.getBend(3).getX(), er1.getBend(3).getY());

        animator.interpolate(1);
        // The surplus bends are gone at the end, leaving the layout's two.
        assertEquals(2, er1.bendCount());
        assertPoint(120, -80, er1.getBend(0).getX(), er1.getBend(0).getY());
        assertPoint(250, -80, er1.getBend(1).getX(), er1.getBend(1).getY());
        animator.reset();
    }

    @Test
    void insertsMissingBendsOnThePathAndMovesThemToTheLayoutPoints() {
        // A separate graph whose target route has six bends, so bends must be added, not dropped.
        LayoutContext g = new LayoutContext();
        EdgeRealizer er = g.getEdgeRealizerOf(g.createDefaultEdge(g.createSizedNode(0, -20, 40, 40, ""),
                g.createSizedNode(500, 80, 40, 40, "")));
        double[] route = {100, 0, 100, 50, 300, 50, 300, 0, 400, 0, 400, 100};
        for (int i = 0; i < route.length; i += 2) {
            er.addBend(route[i], route[i + 1]);
        }
        GraphLayout detour = new GraphLayoutImpl(g, null);
        // three bends against six layout points: (100,0), (300,0) and (400,100) match; the others
        // go in on the path, (100,50) and (300,50) at the matched bends, (400,0) at (350,50)
        er.clearBends();
        er.addBend(100, 0);
        er.addBend(300, 0);
        er.addBend(400, 100);
        LayoutAnimator animator = new LayoutAnimator(new ActionContext(g), detour, (gr, l, box) -> box);

        animator.start();
        animator.interpolate(0.5);
        // The missing bends are already inserted halfway, giving six.
        assertEquals(6, er.bendCount());
        // Inserted bends start at their start points: (100, 50) starts at (100, 0), passing (100,
        // 25).
        assertPoint(100, 25, er.getBend(1).getX(), er.getBend(1).getY());
        assertPoint(300, 25, er.getBend(2).getX(), er.getBend(2).getY());
        // (400, 0) starts at (350, 50) and passes (375, 25).
        assertPoint(375, 25, er.getBend(4).getX(), er.getBend(4).getY());
        animator.interpolate(1);
        // At 1 every bend is on its route point; this test does not call reset.
        for (int i = 0; i < route.length; i += 2) {
            assertPoint(route[i], route[i + 1], er.getBend(i / 2).getX(), er.getBend(i / 2).getY());
        }
    }

    @Test
    void leavesEdgesAndViewAsTheyAreWhereTheLayoutHasNoPathOrBounds() {
        // Delegates node bounds and e1's path to the target, but has no ports, labels or graph
        // bounds, and no path for e2.
        GraphLayout withoutE2 = new GraphLayout() {
            public NodeLayout getNodeBounds(Node node) {
                return target.getNodeBounds(node);
            }

            public PortLayout[] getPortLayouts(Node node) {
                return null;
            }

            public EdgeLayout getEdgeLayout(Edge edge) {
                return edge == e2 ? null : target.getEdgeLayout(edge);
            }

            public LabelLayout[] getLabelLayouts(Edge edge) {
                return null;
            }

            public Rectangle getGraphBounds() {
                return null;
            }
        };
        LayoutAnimator animator = new LayoutAnimator(view, withoutE2, (g, l, box) -> box);
        // without graph bounds there is nothing to zoom to
        animator.setCenterSelection(true);
        double zoom = view.getZoom();
        animator.start();
        animator.interpolate(0.5);
        animator.interpolate(1);
        // With no graph bounds the zoom is left as it was.
        assertEquals(zoom, view.getZoom(), EPS);
        // e1 still reaches its target bends.
        assertPoint(120, -80, er1.getBend(0).getX(), er1.getBend(0).getY());
        // e2 keeps no bends and its end ports keep their offsets from the node corners
        assertEquals(0, er2.bendCount());
        // b moves from corner (200, 0) to (300, 0) and c from (100, 200) to (100, 300); both ends
        // keep their offset (20, 20) from the corner, giving (320, 20) and (120, 320).
        assertPoint(320, 20, er2.getSourcePoint().x, er2.getSourcePoint().y);
        assertPoint(120, 320, er2.getTargetPoint().x, er2.getTargetPoint().y);
        // With no label layouts the label keeps its start ratio 0.5.
        assertEquals(0.5, ((PathPosition) label.getValue()).getRatio(), EPS);
    }
}
