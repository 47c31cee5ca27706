/*
 * Exercises LayoutContext, the graph that binds a realizer to each node and edge: creation in
 * several forms, copies and subgraphs, rewiring edge ends with ports, restoring edge state by
 * flags, bounding boxes and moves, selection of each element kind, removing the selection with a
 * realizer backup, markers for the element at a point, and graph, change and selection listeners.
 * The static helper all drains a Cursor into a list so element order can be compared directly.
 * Each test builds its own LayoutContext and nodes from createNodeAt are 30 x 30, as the tests'
 * own worked positions assume.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import app.graph.model.Cursor;
import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.GraphChange;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import geom.Point;

class LayoutContextTest {
    /**
     * Starts wherever the cursor stands and advances it to the end, so the cursor is used up
     * afterwards.
     */
    static List<Object> all(Cursor c) {
        List<Object> list = new ArrayList<>();
        for (; c.ok(); c.next()) {
            list.add(c.current());
        }
        return list;
    }

    @Test
    void createsCopiesAndRewiresGraph() {
        LayoutContext g = new LayoutContext();
        List<Byte> changes = new ArrayList<>();
        // Records only the type byte of each change.
        g.addChangeListener(c -> changes.add(c.getType()));
        Node a = g.createDefaultNode();
        Node b = g.createNodeAt(10, 20);
        Node c = g.createLabeledNode(5, 6, "c");
        Node d = g.createSizedNode(1, 2, 30, 40, "d");
        // Each created node gets its own realizer, not the shared default one.
        assertNotSame(g.getNodeRealizer(), g.getNodeRealizerOf(a));
        assertEquals(10, g.getNodeX(b));
        assertEquals(20, g.getNodeY(b));
        assertEquals("c", g.getNodeLabel(c));
        assertEquals(new Rectangle2D.Double(1, 2, 30, 40), g.getNodeRealizerOf(d).snapshotBounds());
        Edge ab = g.createDefaultEdge(a, b);
        EdgeRealizer er = new DefaultEdgeRealizer();
        Edge bc = g.createEdgeWithRealizer(b, c, er);
        assertSame(er, g.getEdgeRealizerOf(bc));
        // Creating an edge with a realizer binds the edge back into it.
        assertSame(bc, er.getEdge());
        g.getNodeRealizerOf(b).addPort(new BendFactory());
        g.getNodeRealizerOf(b).addPort(new BendFactory());
        // Port 1 on b becomes ab's target port.
        BendFactory.setTargetPort(g.getNodeRealizerOf(b).getPort(1), g.getEdgeRealizerOf(ab));
        // Only the six creations show up; adding and linking ports sends no change here.
        assertEquals(Arrays.asList(GraphChange.NODE_CREATED, GraphChange.NODE_CREATED,
                GraphChange.NODE_CREATED, GraphChange.NODE_CREATED, GraphChange.EDGE_CREATED,
                GraphChange.EDGE_CREATED), changes);
        LayoutContext copy = (LayoutContext) g.copy();
        assertEquals(4, copy.getNodeCount());
        assertEquals(2, copy.getEdgeCount());
        EdgeCursor copied = copy.getNodeCursor();
        // The second node of the copy is b's copy, still at x 10.
        copied.next();
        assertEquals(10, copy.getNodeX(copied.node()));
        assertNotSame(g.getNodeRealizerOf(b), copy.getNodeRealizerOf(copied.node()));
        // The copy carries ab's port link over to the copied port, not to the original.
        assertSame(copy.getNodeRealizerOf(copied.node()).getPort(1),
                BendFactory.forEnd(copy, copy.getEdgeIterator().edge(), false));
        // A subgraph of a and b keeps ab only; bc has an end outside it.
        LayoutContext sub = new LayoutContext(g, new NodeChange(List.of(a, b).iterator()).nodes());
        assertEquals(2, sub.getNodeCount());
        assertEquals(1, sub.getEdgeCount());
        NodeRealizer r = new DefaultNodeRealizer();
        g.setNodeRealizerOf(a, r);
        assertSame(r, g.getNodeRealizerOf(a));
        // Setting a realizer binds the node into it as well.
        assertSame(a, r.getNode());
        BendFactory p0 = new BendFactory(5, -5);
        r.addPort(p0);
        EdgeRealizer abr = g.getEdgeRealizerOf(ab);
        BendFactory.setSourcePort(p0, abr);
        // Moves ab's source from a to c, target unchanged.
        g.reconnectEdgeSimple(ab, c, b);
        assertSame(c, ab.getSource());
        assertSame(b, ab.getTarget());
        // The source port belonged to a's realizer, so it is dropped and no longer anchored to
        // anything.
        assertNull(BendFactory.getSourcePort(abr));
        assertFalse(p0.isAnchored());
        // The target stays b, so its port link is kept.
        assertSame(g.getNodeRealizerOf(b).getPort(1), BendFactory.getTargetPort(abr));
        Point moved = abr.getSourcePoint();
        double x = moved.x, y = moved.y;
        // Resizing a's realizer no longer moves ab's source end, which now sits at c.
        r.setSize(80, 80);
        assertEquals(x, abr.getSourcePoint().x);
        assertEquals(y, abr.getSourcePoint().y);
    }

    /**
     * An edge from (0, 0) to (200, 0), 30 x 30 nodes, with bends (50, 50) and (150, 50), a source
     * arrow, its source end moved to (5, 5), a node port at the source node's centre and a label
     * above the middle of the path.
     */
    @ParameterizedTest
    @ValueSource(ints = {LayoutContext.FLAG_NONE, LayoutContext.FLAG_BENDS,
            LayoutContext.FLAG_LABELS, LayoutContext.FLAG_PORTS, LayoutContext.FLAG_LOCATION,
            LayoutContext.FLAG_BENDS | LayoutContext.FLAG_PORTS, LayoutContext.FLAG_ALL})
    void restoreEdgeStateKeepsTheFlaggedParts(int flags) {
        LayoutContext g = new LayoutContext();
        Node s = g.createNodeAt(0, 0);
        Edge e = g.createDefaultEdge(s, g.createNodeAt(200, 0));
        EdgeRealizer er = g.getEdgeRealizerOf(e);
        Bend first = er.addBend(50, 50);
        er.addBend(150, 50);
        er.setSourceArrow(ArrowType.DELTA);
        BendFactory port = new BendFactory(0, 0);
        g.getNodeRealizerOf(s).addPort(port);
        BendFactory.setSourcePort(port, er);
        er.setSourcePoint(new Point(5, 5));
        EdgeLabel label = new EdgeLabel("l", EdgeLabel.HEAD);
        er.addLabel(label);

        // Each case checks every kept or reset part against the flag that keeps it.
        g.restoreEdgeState(e, flags);

        boolean bends = (flags & LayoutContext.FLAG_BENDS) != 0;
        boolean ports = (flags & LayoutContext.FLAG_PORTS) != 0;
        // The bends flag keeps the same bend objects, in order.
        assertEquals(bends ? 2 : 0, er.bendCount());
        assertTrue(!bends || er.getBend(0) == first && er.getBend(1).getX() == 150);
        // The arrow is kept only by the location flag.
        assertSame((flags & LayoutContext.FLAG_LOCATION) != 0 ? ArrowType.DELTA : ArrowType.NONE,
                er.getSourceArrow());
        assertSame(ports ? port : null, BendFactory.getSourcePort(er));
        // A port takes the end onto itself; otherwise the end is where the bends flag left it.
        Point start = ports ? new Point(15, 15) : bends ? new Point(5, 5) : new Point(0, 0);
        assertEquals(start.toString(), er.getSourcePoint().toString());
        // The reset puts the label at the centre. Kept, it takes the position nearest to its old
        // box: without the bends the path runs at y = 0, and the old box (above y = 50) is nearest
        // to the position below the path.
        byte expected = (flags & LayoutContext.FLAG_LABELS) == 0 ? EdgeLabel.CENTER
                : bends ? EdgeLabel.HEAD : EdgeLabel.TAIL;
        // With labels kept, HEAD is the nearest position when the bends remain and TAIL when they
        // are gone.
        assertEquals(expected, label.getPosition());
    }

    @Test
    void measuresAndMovesTheGraph() {
        LayoutContext g = new LayoutContext();
        // An empty graph yields the empty rectangle with width and height -1.
        assertEquals(new Rectangle(0, 0, -1, -1), g.getBoundingBox());
        Node a = g.createSizedNode(10, 20, 30, 40, "a");
        Node b = g.createSizedNode(100, 100, 10, 10, "b");
        Edge e = g.createDefaultEdge(a, b);
        Bend bend = g.getEdgeRealizerOf(e).addBend(200, 50);
        // a spans 10..40 by 20..60, b ends at (110, 110), the bend reaches x 200: x 10..200 and y
        // 20..110 give 190 x 90.
        assertEquals(new Rectangle(10, 20, 190, 90), g.getBoundingBox());

        g.setRealizerType((byte) 1);
        // Only a carries type 0; no element has type 2, giving the empty rectangle again.
        g.getNodeRealizerOf(a).setType((byte) 0);
        assertEquals(new Rectangle(10, 20, 30, 40), g.getBoundingBoxByType((byte) 0));
        assertEquals(new Rectangle(0, 0, -1, -1), g.getBoundingBoxByType((byte) 2));

        // Shifts the whole graph by (-10, -20) so the box starts at the origin, bends too: (200,
        // 50) becomes (190, 30).
        assertEquals(new Rectangle(0, 0, 190, 90), g.setLocation(0, 0));
        assertEquals(0, g.getNodeX(a));
        assertEquals(190, bend.getX());
        assertEquals(30, bend.getY());
        g.moveNodes(new NodeChange(b).nodes(), 5, 5);
        g.moveBends(g.getAllBends(), 1, 1);
        // b moved from y 80 to 85, and the bend by 1 to 31.
        assertEquals(85, g.getNodeY(b));
        assertEquals(31, bend.getY());

        g.setNodeCenter(b, 50, 50);
        g.setNodeSize(a, 8, 6);
        g.setNodeLocation(a, 1, 2);
        // Centring the 10 x 10 b on (50, 50) puts its corner at x 45.
        assertEquals(45, g.getNodeX(b));
        assertEquals(50, g.getNodeCenterY(b));
        assertEquals(new Rectangle2D.Double(1, 2, 8, 6), g.getNodeRealizerOf(a).snapshotBounds());
        g.setNodeLabel(a, "A");
        g.setEdgeLabel(e, "E");
        assertEquals("A", g.getNodeLabel(a));
        assertEquals("E", g.getEdgeLabel(e));
    }

    @Test
    void selectsAndDeselectsEachKindOfElement() {
        LayoutContext g = new LayoutContext();
        Node a = g.createLabeledNode(0, 0, "a");
        Node b = g.createNodeAt(100, 0);
        Edge e = g.createDefaultEdge(a, b);
        EdgeRealizer er = g.getEdgeRealizerOf(e);
        Bend bend = er.addBend(50, 80);
        EdgeLabel label = new EdgeLabel("l");
        er.addLabel(label);
        Item item = g.getNodeRealizerOf(a).getItem(0);
        BendFactory port = new BendFactory();
        g.getNodeRealizerOf(a).addPort(port);
        g.setSelected(a, true);
        // One node alone counts as exactly one selected.
        assertTrue(g.hasExactlyOneSelected());
        g.setSelected(g.getEdgeIterator(), true);
        g.setBendsOfEdgeSelected(e, true);
        g.setLabelSelected(label, true);
        // The item is a's label from createLabeledNode.
        g.setLabelSelected(item, true);
        g.setPortSelected(port, true);
        assertEquals(Arrays.asList(a), all(g.getSelectedNodeCursor()));
        assertEquals(Arrays.asList(e), all(g.getSelectedEdgeCursor()));
        assertEquals(Arrays.asList(bend), all(g.getSelectedBends()));
        // Edge labels come before node items.
        assertEquals(Arrays.asList(label, item), all(g.getSelectedItems()));
        assertFalse(g.hasExactlyOneSelected());
        assertFalse(g.isSelectionEmpty());
        g.unselectNodes();
        g.unselectEdges();
        g.unselectBends();
        assertFalse(g.isNodeSelected(a) || g.isEdgeSelected(e) || g.isBendSelected(bend));
        // Clears the labels and the node item but leaves the port selected.
        g.unselectPortsAndLabels();
        assertFalse(g.isLabelSelected(label) || g.isLabelSelected(item));
        assertTrue(g.isPortSelected(port));
        g.unselectNodeLabels();
        // After unselectNodeLabels the selection counts as empty.
        assertTrue(g.isSelectionEmpty());
        g.setAllSelected(true);
        // nodes and bends change; edges keep their state
        assertTrue(g.isNodeSelected(b) && g.isBendSelected(bend) && !g.isEdgeSelected(e));
        g.unselectAll();
        assertTrue(g.isSelectionEmpty());
        g.setSelected(new NodeChange(b).nodes(), true);
        // Box selection adds to the selection: a joins b, and the second box catches the bend at
        // (50, 80).
        g.selectBox(new Rectangle(-5, -5, 40, 40));
        g.selectBox(new Rectangle(45, 75, 10, 10));
        assertEquals(Arrays.asList(a, b), all(g.getSelectedNodeCursor()));
        assertTrue(g.isBendSelected(bend));
    }

    @Test
    void changesOfAnEmptySelectionSendNoBatch() {
        LayoutContext g = new LayoutContext();
        Node a = g.createDefaultNode();
        List<Byte> changes = new ArrayList<>();
        g.addChangeListener(c -> changes.add(c.getType()));

        // Empty node, edge and bend sets change nothing, so listeners get no event at all.
        g.setSelected(new NodeChange().nodes(), true);
        g.setSelected(g.getEdgeIterator(), true);
        g.setBendsSelected(g.getAllBends(), true);
        g.setBendsOfEdgesSelected(g.getEdgeIterator(), true);
        assertEquals(0, changes.size());
        assertEquals(0, g.getSelectedNodeCursor().size());
        assertFalse(g.hasExactlyOneSelected());

        g.setSelected(g.getNodeCursor(), true);
        // One real change arrives as a PRE_EVENT and POST_EVENT pair around it.
        assertEquals(Arrays.asList(GraphChange.PRE_EVENT, GraphChange.POST_EVENT), changes);
        assertTrue(g.isNodeSelected(a));
    }

    @Test
    void removesTheSelectionAndBacksItUp() {
        LayoutContext g = new LayoutContext();
        Node a = g.createLabeledNode(0, 0, "a");
        Node b = g.createNodeAt(100, 0);
        Node c = g.createNodeAt(200, 0);
        Edge ab = g.createDefaultEdge(a, b);
        Edge bc = g.createDefaultEdge(b, c);
        EdgeRealizer er = g.getEdgeRealizerOf(ab);
        er.addBend(30, 50);
        // Of the two bends only the second is selected.
        g.setBendSelected(er.addBend(60, 50), true);
        er.addLabel(new EdgeLabel("kept"));
        EdgeLabel label = new EdgeLabel("removed");
        er.addLabel(label);
        g.setLabelSelected(label, true);
        BendFactory port = new BendFactory();
        g.getNodeRealizerOf(a).addPort(port);
        g.setPortSelected(port, true);
        g.setLabelSelected(g.getNodeRealizerOf(a).getItem(0), true);
        BendFactory q = new BendFactory();
        g.getNodeRealizerOf(b).addPort(q);
        // q on b is the source port of bc, which goes away with c.
        BendFactory.setSourcePort(q, g.getEdgeRealizerOf(bc));
        g.setSelected(bc, true);
        // Selecting c also takes bc, which ends at it.
        g.setSelected(c, true);
        RecordingBackup backup = new RecordingBackup();
        g.setRealizerBackup(backup);

        g.removeSelected();

        assertEquals(Arrays.asList(a, b), all(g.getNodeCursor()));
        assertEquals(Arrays.asList(ab), all(g.getEdgeIterator()));
        // Only the unselected bend remains.
        assertEquals(1, er.bendCount());
        assertEquals("kept", er.getLabelText());
        assertEquals(1, er.labelCount());
        // A removed label is detached from its edge.
        assertNull(label.getEdgeRealizer());
        assertEquals(0, g.getNodeRealizerOf(a).itemCount());
        assertEquals(0, g.getNodeRealizerOf(a).portCount());
        // q loses its edge and with it its anchoring.
        assertFalse(q.isAnchored());
        // Only the edge and the node that lose bends, labels or items are handed to the backup.
        assertEquals(Arrays.asList(ab, a), backup.backedUp);
    }

    @Test
    void removesRunsOfSelectedElementsWhileWalkingThem() {
        LayoutContext g = new LayoutContext();
        Node n0 = g.createDefaultNode();
        Node n1 = g.createDefaultNode();
        Node n2 = g.createDefaultNode();
        Node n3 = g.createDefaultNode();
        Edge kept = g.createDefaultEdge(n0, n1);
        EdgeRealizer er = g.getEdgeRealizerOf(kept);
        for (int i = 0; i < 3; i++) {
            er.addBend(i, i);
            er.addLabel(new EdgeLabel("l" + i));
        }
        // Every bend and label of kept is selected, next to each other, together with two edges
        // out of n1 and their far nodes, so removal has to go through whole runs of selected
        // elements.
        g.setBendsOfEdgeSelected(kept, true);
        g.setLabelSelected(er.getLabel(0), true);
        g.setLabelSelected(er.getLabel(1), true);
        g.setLabelSelected(er.getLabel(2), true);
        g.setSelected(g.createDefaultEdge(n1, n2), true);
        g.setSelected(g.createDefaultEdge(n1, n3), true);
        g.setSelected(new NodeChange(List.of(n2, n3).iterator()).nodes(), true);

        g.removeSelected();

        // The unselected n0 and n1 and the edge between them survive.
        assertEquals(Arrays.asList(n0, n1), all(g.getNodeCursor()));
        assertEquals(Arrays.asList(kept), all(g.getEdgeIterator()));
        assertEquals(0, er.bendCount());
        assertEquals(0, er.labelCount());
    }

    /**
     * Nodes (0, 0) and (200, 0), 30 x 30; the edge runs from the source centre through the bend
     * (100, 100) to the target centre and has a 20 x 10 label.
     */
    @Test
    void markersFindTheElementAtAPoint() {
        LayoutContext g = new LayoutContext();
        Edge e = g.createDefaultEdge(g.createNodeAt(0, 0), g.createNodeAt(200, 0));
        EdgeRealizer er = g.getEdgeRealizerOf(e);
        // Both ends sit at the node centres, on the ports.
        er.setSourcePoint(new Point(15, 15));
        er.setTargetPoint(new Point(215, 15));
        Bend bend = er.addBend(100, 100);
        EdgeLabel label = new EdgeLabel("l", EdgeLabel.SOURCE);
        label.setSize(20, 10);
        er.addLabel(label);

        // An attached marker at the source point reports the source port.
        HitResult port = g.createAttachedMarker(15, 15);
        assertTrue(port.isPort());
        assertSame(er.getSourcePort(), port.getPort());
        // Near the bend the attached marker gives both the bend and its edge.
        assertSame(bend, g.createAttachedMarker(101, 99).getBend());
        assertSame(e, g.createAttachedMarker(101, 99).getEdge());
        // At the same point the plain marker reports no edge.
        assertNull(g.createMarker(101, 99, false).getEdge());
        // (60, 60) lies on the segment from (15, 15) to (100, 100), where y equals x.
        assertSame(e, g.createMarker(60, 60, false).getEdge());
        Point labelCentre = label.getBox().getCenter();
        assertSame(label, g.createMarker(labelCentre.x, labelCentre.y, false).getLabel());
        // (5, 25) lies inside the source node spanning 0..30, and (500, 500) hits nothing; neither
        // reports an edge, port, bend or label.
        HitResult node = g.createMarker(5, 25, true);
        HitResult none = g.createMarker(500, 500, true);
        for (HitResult h : new HitResult[] {node, none}) {
            assertFalse(h.isEdge() || h.isPort() || h.isBend() || h.isLabel());
        }
    }

    @Test
    void backupRealizersHandsEveryNodeAndEdgeToTheBackup() {
        LayoutContext g = new LayoutContext();
        Node a = g.createNodeAt(10, 10);
        Node b = g.createDefaultNode();
        Edge e = g.createDefaultEdge(a, b);
        // Called before any backup is set.
        g.backupNodeRealizers(g.getNodeCursor());
        RecordingBackup backup = new RecordingBackup();
        g.setRealizerBackup(backup);
        g.backupRealizers();
        // Nodes come first, then edges, each in graph order.
        assertEquals(Arrays.asList(a, b, e), backup.backedUp);
    }

    @Test
    void listenersReceiveGraphAndSelectionEvents() throws Exception {
        LayoutContext g = new LayoutContext();
        List<GraphEvent> events = new ArrayList<>();
        g.addGraphListener(events::add);
        URL url = new URL("file:/graph.gml");
        g.setUrl(url);
        // The second set with the same URL sends no event.
        g.setUrl(url);
        Node n = g.createDefaultNode();
        NodeRealizer old = g.getNodeRealizerOf(n);
        g.setNodeRealizerOf(n, new DefaultNodeRealizer());
        assertSame(url, g.getUrl());
        // Three events: the URL first and the realizer change last.
        assertEquals(3, events.size());
        GraphEvent first = events.get(0);
        assertEquals("URL", first.getPropertyName());
        assertSame(g, first.getSource());
        assertNull(first.getOldValue());
        assertSame(url, first.getNewValue());
        assertEquals("realizer", events.get(2).getPropertyName());
        assertSame(old, events.get(2).getOldValue());
        List<SelectionEvent> selections = new ArrayList<>();
        SelectionListener[] once = new SelectionListener[1];
        // A listener that removes itself during its own call.
        once[0] = ev -> {
            selections.add(ev);
            g.removeSelectionListener(once[0]);
        };
        g.addSelectionListener(once[0]);
        g.addSelectionListener(selections::add);
        g.fireSelectionEvent("src");
        g.fireSelectionEvent("again");
        assertEquals(3, selections.size());
        // Both listeners got the same first event object; the self-removing one misses the second,
        // leaving 3.
        assertSame(selections.get(0), selections.get(1));
        assertEquals("src", selections.get(0).getSource());
        assertSame(g, selections.get(2).getGraph());
        // A change of a selected state, by area too, fires with the changed element as source.
        Edge e = g.createDefaultEdge(n, g.createNodeAt(50, 0));
        Bend bend = g.getEdgeRealizerOf(e).addBend(50, 80);
        List<Object> sources = new ArrayList<>();
        g.addSelectionListener(ev -> sources.add(ev.getSource()));
        g.setSelected(n, true);
        // Selecting n again changes nothing and fires nothing.
        g.setSelected(n, true);
        g.setSelected(e, true);
        // The box spans x 45..85 and y -5..95, taking the node at (50, 0) and the bend at (50,
        // 80).
        g.selectBox(new Rectangle(45, -5, 40, 100));
        assertEquals(Arrays.asList(n, e, e.getTarget(), bend), sources);
    }
}
