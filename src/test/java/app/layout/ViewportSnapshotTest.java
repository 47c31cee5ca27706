/*
 * Checks ViewportSnapshot on a fixture of nested groups: outer at (0, 0, 120, 120) holds inner at
 * (10, 10, 80, 80), which holds child at (20, 20, 60, 60), while other sits apart at (200, 0).
 * captureBounds followed by restoreBounds turns size changes into margins given to each group's
 * Flag. The backup methods pass elements to the graph's realizer backup, and backupNode updates
 * the graph's bounding boxes by type.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Rectangle;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;
import app.layout.hierarchy.Flag;
import geom.Margins;

class ViewportSnapshotTest {
    private final LayoutContext graph = new LayoutContext();
    private final RecordingGroup outerRealizer = new RecordingGroup();
    private final RecordingGroup innerRealizer = new RecordingGroup();
    private final Node outer = graph.createNode(outerRealizer);
    private final Node inner = graph.createNode(innerRealizer);
    private final Node child = graph.createSizedNode(20, 20, 60, 60, "");
    private final Node other = graph.createSizedNode(200, 0, 20, 20, "");
    private final ViewportSnapshot snapshot = new ViewportSnapshot();

    /** A group realizer whose flag bounds are its box and which records the margins it gets. */
    static class RecordingGroup extends GroupNodeRealizer {
        Margins margins;
        /**
         * Overrides setMargins only to record the value for the asserts.
         */
        private final Flag flag = new Flag(this) {
            public void setMargins(Margins m) {
                margins = m;
            }
        };

        public Flag getFlag() {
            return flag;
        }
    }

    ViewportSnapshotTest() {
        outerRealizer.setLocation(0, 0);
        outerRealizer.setSize(120, 120);
        innerRealizer.setLocation(10, 10);
        innerRealizer.setSize(80, 80);
        GroupIndex index = new GroupIndex(graph);
        index.addRoot(new NodeChange(inner), outer);
        index.addRoot(new NodeChange(child), inner);
    }

    @Test
    void shrinkingChildGivesTheGroupsMargins() {
        // Captured before the resize so that restoreBounds has the old bounds to compare against.
        snapshot.captureBounds(graph, child);
        // The child shrinks to (20, 20, 30, 30) and the inner group to (10, 10, 50, 50).
        graph.getNodeRealizerOf(child).setSize(30, 30);
        innerRealizer.setSize(50, 50);
        snapshot.restoreBounds(graph);

        Margins m = innerRealizer.margins;
        // inner went from 80 to 50 in width and height with its corner fixed, so bottom and right
        // get 30 each, in the order top, left, bottom, right.
        assertEquals(List.of(0.0, 0.0, 30.0, 30.0), List.of(m.top, m.left, m.bottom, m.right));
        m = outerRealizer.margins;
        // outer kept its size, so all of its margins are zero.
        assertEquals(List.of(0.0, 0.0, 0.0, 0.0), List.of(m.top, m.left, m.bottom, m.right));
    }

    @Test
    void backupsReachTheRealizerBackup() {
        RecordingBackup backup = new RecordingBackup();
        graph.setRealizerBackup(backup);
        Edge edge = graph.createDefaultEdge(child, other);
        snapshot.backupChain(graph, child);
        // other, the edge's target, is backed up by neither call.
        snapshot.backupEdges(graph, edge);
        // The node, then each group it is in, then the edge.
        assertEquals(List.of(child, inner, outer, edge), backup.backedUp);
    }

    @Test
    void backupNodeMarksTheNodeAndItsGroupsForUpdate() {
        ActionContext view = new ActionContext(graph);
        snapshot.backupNode(view, child);
        // The box for byte 0 equals outer's bounds, which enclose inner and child; the box for
        // byte 1 equals other's bounds.
        assertEquals(new Rectangle(0, 0, 120, 120), graph.getBoundingBoxByType((byte) 0));
        assertEquals(new Rectangle(200, 0, 20, 20), graph.getBoundingBoxByType((byte) 1));
    }
}
