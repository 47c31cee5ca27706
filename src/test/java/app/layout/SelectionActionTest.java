/*
 * Checks what SelectionAction deletes from a LayoutContext. The first test selects one of each
 * kind of part (an edge, a bend, an edge label, a port, a node label and a node), fires the action
 * with its default flags and checks the remaining graph, the change events and a single repaint.
 * The other two narrow the flags with masks, and the last compares recursive and plain runs on a
 * paged table node whose column is selected.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.model.Edge;
import app.graph.model.GraphChange;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;
import app.layout.tree.Group;
import app.layout.tree.PagedSelection;

class SelectionActionTest {

    @Test
    void defaultFlagsRemoveTheSelectedPartsInOneBatchAndRepaintTheView() {
        LayoutContext g = new LayoutContext();
        Node a = g.createDefaultNode(), b = g.createDefaultNode();
        Node c = g.createDefaultNode(), d = g.createDefaultNode();
        Edge ab = g.createDefaultEdge(a, b);
        EdgeRealizer abr = g.getEdgeRealizerOf(ab);
        Bend keptBend = abr.addBend(10, 10);
        g.setBendSelected(abr.addBend(20, 20), true);
        EdgeLabel keptLabel = new EdgeLabel("kept"), goneLabel = new EdgeLabel("gone");
        abr.addLabel(goneLabel);
        abr.addLabel(keptLabel);
        g.setLabelSelected(goneLabel, true);
        g.setSelected(g.createDefaultEdge(b, c), true);
        // cd leaves c at a selected port, so it goes although it is not selected
        Edge cd = g.createDefaultEdge(c, d);
        BendFactory port = new BendFactory();
        g.getNodeRealizerOf(c).addPort(port);
        BendFactory.setSourcePort(port, g.getEdgeRealizerOf(cd));
        g.setPortSelected(port, true);
        Item label = new Item("t");
        g.getNodeRealizerOf(b).addLabel(label);
        g.setLabelSelected(label, true);
        // da is never selected and goes only with its end d, so ab remains as the single edge.
        g.createDefaultEdge(d, a);
        g.setSelected(d, true);
        int[] repaints = new int[1];
        ActionContext view = new ActionContext(g) {
            public void repaint() {
                repaints[0]++;
            }
        };
        // Zeroed after the view is built so that only repaints caused by the action are counted.
        repaints[0] = 0;
        List types = new ArrayList();
        // Registered after the graph is built, so the first recorded change belongs to the action;
        // the asserts check that the deletion is bracketed by PRE_EVENT and POST_EVENT.
        g.addChangeListener(change -> types.add(change.getType()));
        new SelectionAction().actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));
        // d goes as a selected node, bc as a selected edge, and cd and da both touch d, which
        // leaves a, b, c and the edge ab.
        assertEquals(3, g.getNodeCount());
        assertEquals(1, g.getEdgeCount());
        assertSame(ab, g.getEdgeIterator().edge());
        // Of each pair, only the selected bend and the selected label are removed from ab.
        assertEquals(1, abr.bendCount());
        assertSame(keptBend, abr.getBend(0));
        assertEquals(1, abr.labelCount());
        assertSame(keptLabel, abr.getLabel(0));
        // The two counts are summed: zero means the selected port on c and the selected label on b
        // are gone, while c and b themselves stay.
        assertEquals(0, g.getNodeRealizerOf(c).portCount() + g.getNodeRealizerOf(b).itemCount());
        assertEquals(GraphChange.PRE_EVENT, types.get(0));
        assertEquals(GraphChange.POST_EVENT, types.get(types.size() - 1));
        assertEquals(1, repaints[0]);
    }

    @Test
    void flagsWithoutNodesKeepSelectedNodesButStillRemoveTheirLabels() {
        LayoutContext g = new LayoutContext();
        Node a = g.createDefaultNode();
        Item label = new Item("t");
        g.getNodeRealizerOf(a).addLabel(label);
        g.setLabelSelected(label, true);
        g.setSelected(a, true);
        SelectionAction action = new SelectionAction();
        // Clearing NODE_MASK from ALL_MASK keeps selected nodes but, as the asserts show, still
        // deletes a selected label on such a node.
        action.setFlags(SelectionAction.ALL_MASK & ~SelectionAction.NODE_MASK);

        // runOn takes the view directly, without an ActionEvent.
        action.runOn(new ActionContext(g));

        assertEquals(1, g.getNodeCount());
        assertEquals(0, g.getNodeRealizerOf(a).itemCount());
    }

    @Test
    void groupNodesFollowTheirFlagAndRecursiveModeKeepsATableWhoseColumnMatched() {
        LayoutContext g = new LayoutContext();
        Node group = g.createDefaultNode();
        Node member = g.createDefaultNode();
        PagedSelection table = new PagedSelection();
        Group column = new Group();
        table.getBranch().addGroup(column);
        column.setSelected(true);
        Node paged = g.createNode(table);
        GroupIndex groups = new GroupIndex(g);
        groups.addRoot(new NodeChange(member), group);
        g.setSelected(group, true);
        g.setSelected(member, true);
        g.setSelected(paged, true);
        SelectionAction action = new SelectionAction();
        // With the GROUPS bit cleared, the selected group node survives while its selected member
        // goes.
        action.setFlags(SelectionAction.ALL_MASK & ~SelectionAction.GROUPS);
        action.setRecursive(true);

        action.runOn(new ActionContext(g));

        // getGraph returns g while a node is in the graph and null once it has been removed.
        assertSame(g, group.getGraph());
        assertNull(member.getGraph());
        // In recursive mode the selected column matched inside the table, so the table node stays
        // and the column is deselected instead.
        assertSame(g, paged.getGraph());
        assertFalse(column.isSelected());

        action.setRecursive(false);
        action.runOn(new ActionContext(g));
        // A plain run deletes the table node itself; the group, still excluded by the flags, stays
        // selected.
        assertNull(paged.getGraph());
        assertTrue(g.isNodeSelected(group));
    }
}
