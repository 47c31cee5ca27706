package app.layout;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import app.graph.model.Node;

class BendEditModeTest {
    private final LayoutContext graph = new LayoutContext();
    private final ActionContext view = new ActionContext(graph);
    private final BendEditMode mode = new BendEditMode();
    private final BaseMouseMode parent = new BaseMouseMode() { };

    BendEditModeTest() {
        view.setSize(400, 400);
        view.setViewPosition(200, 200);
        mode.setParent(parent);
        mode.activate(view);
    }

    /** An edge between two 40x40 nodes at (x1, y1) and (x2, y2), ends at the node centres. */
    private Edge edge(double x1, double y1, double x2, double y2, double... bends) {
        Node a = graph.createSizedNode(x1, y1, 40, 40, "");
        Node b = graph.createSizedNode(x2, y2, 40, 40, "");
        Edge e = graph.createDefaultEdge(a, b);
        EdgeRealizer er = graph.getEdgeRealizerOf(e);
        er.setSourcePort(new Port(20, 20));
        er.setTargetPort(new Port(20, 20));
        for (int i = 0; i < bends.length; i += 2) {
            er.addBend(bends[i], bends[i + 1]);
        }
        return e;
    }

    private double[] path(Edge e) {
        return BasicLayerPainterTest.path(graph.getEdgeRealizerOf(e));
    }

    private void send(int id, int x, int y, int modifiers, int button) {
        view.dispatchEvent(new MouseEvent(view, id, 0, modifiers, x, y, id == MouseEvent.MOUSE_DRAGGED ? 0 : 1,
                false, button));
    }

    private void drag(int x1, int y1, int x2, int y2, int modifiers) {
        send(MouseEvent.MOUSE_PRESSED, x1, y1, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        send(MouseEvent.MOUSE_DRAGGED, x2, y2, InputEvent.BUTTON1_DOWN_MASK | modifiers, MouseEvent.NOBUTTON);
        send(MouseEvent.MOUSE_RELEASED, x2, y2, modifiers, MouseEvent.BUTTON1);
    }

    /** The parent hands control to the mode again. */
    private void restart() {
        parent.deactivate();
        mode.activate(view);
    }

    private boolean listening(BaseMouseMode m) {
        return Arrays.asList(view.getMouseListeners()).contains(m)
                && Arrays.asList(view.getMouseMotionListeners()).contains(m);
    }

    @Test
    void dragsBendsAndSegmentsThroughTheView() {
        Edge e = edge(0, 0, 200, 160, 120, 20, 120, 180);
        Edge straight = edge(0, 300, 200, 300);
        Edge other = edge(0, 100, 100, 100, 60, 120);
        Bend otherBend = graph.getEdgeRealizerOf(other).getBend(0);
        otherBend.setSelected(true);
        graph.setSelected(other, true);
        RecordingBackup backup = new RecordingBackup();
        graph.setRealizerBackup(backup);

        // The last bend, its neighbour bend and the target port move; the port keeps in its node.
        drag(120, 180, 150, 190, 0);
        assertArrayEquals(new double[] {20, 20, 150, 20, 150, 190, 220, 190}, path(e));
        assertFalse(otherBend.isSelected());
        assertFalse(graph.isEdgeSelected(other));
        assertTrue(graph.getEdgeRealizerOf(e).getBend(1).isSelected());
        assertFalse(mode.isEditing());
        assertTrue(listening(parent) && !listening(mode));

        // A press on the straight edge inserts a detour of four bends, the middle two dragged.
        restart();
        drag(100, 320, 100, 360, 0);
        assertArrayEquals(new double[] {20, 320, 60, 320, 60, 360, 160, 360, 160, 320, 220, 320},
                path(straight));

        // Each press hands the edge it changes to the backup.
        assertEquals(Arrays.asList(e, straight), backup.backedUp);
    }

    @Test
    void snapsUnlessTheModifierIsHeld() {
        // Without a parent the mode keeps the view for the next drags.
        mode.setParent(null);
        Edge e = edge(0, 0, 200, 160, 120, 20, 120, 180);
        // 3 below the port's node centre line: snapped back onto it.
        drag(120, 180, 150, 183, 0);
        assertArrayEquals(new double[] {20, 20, 150, 20, 150, 180, 220, 180}, path(e));

        drag(150, 180, 170, 183, InputEvent.CTRL_DOWN_MASK);
        assertArrayEquals(new double[] {20, 20, 170, 20, 170, 183, 220, 183}, path(e));

        // 3 short of the target's x: snapped onto it; the bend left on the target is dropped.
        drag(170, 20, 217, 30, 0);
        assertArrayEquals(new double[] {20, 30, 220, 30, 220, 183}, path(e));
    }

    @Test
    void pressOnABendTheTidyingDropsGrabsTheEndOfItsSegment() {
        // (60, 20) lies on a straight run and is dropped; the pressed first segment then ends at
        // (120, 20), where two bends are put in; the segment and the source port follow in y.
        Edge e = edge(0, 0, 200, 160, 60, 20, 120, 20, 120, 180);
        drag(60, 20, 80, 30, InputEvent.CTRL_DOWN_MASK);
        assertArrayEquals(new double[] {20, 30, 140, 30, 140, 20, 120, 20, 120, 180, 220, 180}, path(e));
    }

    @Test
    void pressOnEmptySpaceHandsBack() {
        edge(0, 0, 200, 160, 120, 20, 120, 180);
        send(MouseEvent.MOUSE_PRESSED, 300, 50, InputEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
        assertFalse(mode.isEditing());
        assertTrue(listening(parent));
        assertFalse(listening(mode));
    }

    @Test
    void tidiesPaths() {
        // A diagonal segment and a repeated bend become right-angled; the first segment is
        // horizontal, so the result is true.
        Edge e = edge(0, 0, 200, 80, 100, 20, 100, 20, 160, 100);
        assertTrue(BendEditMode.simplifyPath(graph.getEdgeRealizerOf(e)));
        assertArrayEquals(new double[] {20, 20, 100, 20, 100, 100, 220, 100}, path(e));
        // An already right-angled path is kept; a vertical first segment gives false.
        Edge right = edge(0, 0, 200, 160, 120, 20, 120, 180);
        assertTrue(BendEditMode.simplifyPath(graph.getEdgeRealizerOf(right)));
        assertArrayEquals(new double[] {20, 20, 120, 20, 120, 180, 220, 180}, path(right));
        Edge down = edge(0, 0, 160, 200, 20, 120, 180, 120);
        assertFalse(BendEditMode.simplifyPath(graph.getEdgeRealizerOf(down)));
        assertArrayEquals(new double[] {20, 20, 20, 120, 180, 120, 180, 220}, path(down));

        Edge repeated = edge(0, 0, 200, 0, 60, 20, 60, 20, 60, 20, 120, 20);
        assertEquals(4, BendEditMode.trimPathLength(graph.getEdgeRealizerOf(repeated), 6));
        assertArrayEquals(new double[] {20, 20, 60, 20, 120, 20, 220, 20}, path(repeated));

        // normalizePath drops bends on the end points and coincident inner pairs.
        Edge coincident = edge(0, 0, 200, 0, 20, 20, 80, 20, 80, 20, 220, 20);
        mode.normalizePath(graph.getEdgeRealizerOf(coincident));
        assertArrayEquals(new double[] {20, 20, 220, 20}, path(coincident));

        // updateSegments drops bends inside the end nodes, moving the end onto them.
        Edge inside = edge(0, 0, 200, 100, 30, 20, 100, 20, 100, 120, 210, 120);
        BendEditMode.updateSegments(graph.getEdgeRealizerOf(inside));
        assertArrayEquals(new double[] {30, 20, 100, 20, 100, 120, 210, 120}, path(inside));
    }

    @Test
    void dragsWithoutStateTrackingKeepThePortsInTheirNodes() {
        Edge e = edge(0, 0, 200, 0);
        mode.setExtendAtEnds(false);
        mode.setStateTracking(false);
        // Both ports follow the drag in y, as far as the nodes reach (y 0 to 40).
        drag(100, 20, 100, 60, 0);
        assertArrayEquals(new double[] {20, 40, 220, 40}, path(e));

        // The only bend: the source port follows in y, the target port in x.
        Edge bent = edge(0, 300, 200, 460, 220, 320);
        restart();
        drag(220, 320, 210, 330, 0);
        assertArrayEquals(new double[] {20, 330, 210, 330, 210, 480}, path(bent));
    }
}

