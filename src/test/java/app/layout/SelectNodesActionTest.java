/*
 * Checks that SelectNodesAction adds one hub node joined by an edge to each selected node, puts it
 * in the group that most of them share and leaves it as the only selection. The test runs twice,
 * flipping both the action's flag and the group's size: with the flag true, a and b are members
 * and the hub's in-edges are checked; with it false, only a is a member and the out-edges are
 * checked.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;

class SelectNodesActionTest {

    @Test
    void addsAHubLinkedToTheSelectedNodesInTheirMajorityGroupAndSelectsOnlyIt() {
        for (int run = 0; run < 2; run++) {
            boolean toChild = run == 0;
            LayoutContext g = new LayoutContext();
            Node group = g.createDefaultNode();
            Node a = g.createDefaultNode();
            Node b = g.createDefaultNode();
            Node c = g.createDefaultNode();
            GroupIndex groups = new GroupIndex(g);
            NodeChange members = new NodeChange(a);
            // With a and b grouped the group outnumbers the top level; with a alone it does not.
            if (toChild) {
                members.add(b);
            }
            groups.addRoot(members, group);
            g.setSelected(new NodeChange(List.of(a, b, c).iterator()).nodes(), true);
            ActionContext view = new ActionContext(g);

            new SelectNodesAction(view, toChild)
                    .actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));

            // The hub is read as the last node, and the count of 5 is the group, a, b, c and the
            // hub.
            Node hub = g.lastNode();
            assertEquals(5, g.getNodeCount());
            Set linked = new HashSet();
            for (EdgeIterator it = toChild ? hub.inEdges() : hub.outEdges(); it.ok(); it.next()) {
                linked.add(it.edge().getOther(hub));
            }
            assertEquals(Set.of(a, b, c), linked);
            // A degree of 3 beside the three-node set means exactly one edge per selected node and
            // none extra.
            assertEquals(3, hub.getDegree());
            if (toChild) {
                // Two of three selected nodes in the group make it the majority; one of three
                // leaves the hub at the top level, with no parent.
                assertSame(group, groups.getParent(hub));
            } else {
                assertNull(groups.getParent(hub));
            }
            EdgeCursor selected = g.getSelectedNodeCursor();
            assertEquals(1, selected.size());
            assertSame(hub, selected.node());
        }
    }
}
