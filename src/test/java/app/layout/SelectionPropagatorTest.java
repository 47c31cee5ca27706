/*
 * Checks three selectors that take seed elements and rewrite the LayoutContext selection.
 * NodeSelector grows from an edge by a byte policy, first by shared end nodes and then by source
 * and target attribute values. ConnectedSelector adds the groups enclosing a seed and the edges
 * among the chosen nodes. GraphLayoutRouter selects a neighbourhood to a given depth or, given a
 * target graph, copies it there with its groups. Results are compared as sets, and because later
 * runs yield smaller sets than earlier ones, each run replaces the previous selection rather than
 * adding to it.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

import app.data.DataKeys;
import app.graph.model.Cursor;
import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;

class SelectionPropagatorTest {

    /**
     * Collects a selection cursor into a set through LayoutContextTest.all.
     */
    private static Set selected(Cursor c) {
        return new HashSet(LayoutContextTest.all(c));
    }

    @Test
    void nodeSelectorGrowsAnEdgeByEachPolicyAndByAttributes() {
        LayoutContext g = new LayoutContext();
        Node a = g.createDefaultNode();
        Node b = g.createDefaultNode();
        Node c = g.createDefaultNode();
        Node d = g.createDefaultNode();
        // The graph is a to b twice, a to c, d to b and c to d: a and b share two parallel edges,
        // and c and d hang off one end each.
        Edge e = g.createDefaultEdge(a, b);
        Edge parallel = g.createDefaultEdge(a, b);
        Edge ac = g.createDefaultEdge(a, c);
        Edge db = g.createDefaultEdge(d, b);
        Edge cd = g.createDefaultEdge(c, d);
        NodeSelector selector = new NodeSelector(g);
        byte[] policies = {NodeSelector.SOURCE_ONLY, NodeSelector.TARGET_ONLY,
                NodeSelector.SOURCE_AND_TARGET, NodeSelector.BY_ATTRIBUTE};
        // Expected edges per policy, by index. SOURCE_ONLY from e takes every edge at its source a
        // (e, parallel, ac) and their ends a, b, c; TARGET_ONLY does the same at b;
        // SOURCE_AND_TARGET joins both; BY_ATTRIBUTE, with no attribute maps yet, picks only e and
        // its parallel twin.
        List expectedEdges = List.of(Set.of(e, parallel, ac), Set.of(e, parallel, db),
                Set.of(e, parallel, ac, db), Set.of(e, parallel));
        List expectedNodes = List.of(Set.of(a, b, c), Set.of(a, b, d), Set.of(a, b, c, d),
                Set.of(a, b));
        for (int i = 0; i < policies.length; i++) {
            selector.setPolicy(policies[i]);
            selector.run(List.of(e));
            assertEquals(expectedEdges.get(i), selected(g.getSelectedEdgeCursor()));
            assertEquals(expectedNodes.get(i), selected(g.getSelectedNodeCursor()));
        }

        Map sources = new HashMap(Map.of(e, "s1", ac, "s1", db, "s2"));
        Map targets = new HashMap(Map.of(e, "t1", db, "t1", cd, "t1", parallel, "t2"));
        // Lookups go through the maps' get, so an edge missing from a map has a null value.
        g.setAttributeMap(DataKeys.SOURCE_KEY, sources::get);
        g.setAttributeMap(DataKeys.TARGET_KEY, targets::get);
        selector.setDirected(true);
        // Now edges match by value: e's source value s1 is shared by ac and its target value t1 by
        // db and cd, while parallel, with no source value and target t2, drops out under every
        // policy.
        expectedEdges = List.of(Set.of(e, ac), Set.of(e, db, cd), Set.of(e, ac, db, cd), Set.of(e));
        for (int i = 0; i < policies.length; i++) {
            selector.setPolicy(policies[i]);
            selector.run(List.of(e));
            assertEquals(expectedEdges.get(i), selected(g.getSelectedEdgeCursor()));
        }
        // This is checked only after the last run, BY_ATTRIBUTE, where just e's ends are selected.
        assertEquals(Set.of(a, b), selected(g.getSelectedNodeCursor()));

        // Policies are checked when set, and 5 is not one of them.
        assertThrows(IllegalArgumentException.class, () -> selector.setPolicy((byte) 5));
    }

    @Test
    void connectedSelectorSelectsTheEnclosingGroupsAndTheEdgesAmongThem() {
        LayoutContext g = new LayoutContext();
        Node node = g.createDefaultNode();
        Node inner = g.createDefaultNode();
        Node outer = g.createDefaultNode();
        Node other = g.createDefaultNode();
        GroupIndex groups = new GroupIndex(g);
        groups.addRoot(new NodeChange(node), inner);
        // node is in inner, and inner is in outer.
        groups.addRoot(new NodeChange(inner), outer);
        Edge toOuter = g.createDefaultEdge(node, outer);
        Edge loop = g.createDefaultEdge(inner, inner);
        // The edge to the ungrouped other stays unselected because other is not drawn in.
        g.createDefaultEdge(node, other);
        ConnectedSelector selector = new ConnectedSelector(g);

        selector.run(List.of(node));
        assertEquals(Set.of(node, inner, outer), selected(g.getSelectedNodeCursor()));
        assertEquals(Set.of(toOuter, loop), selected(g.getSelectedEdgeCursor()));

        // Dropping the seed also drops toOuter, leaving only the loop among the selected groups.
        selector.setIncludeSeeds(false);
        selector.run(List.of(node));
        assertEquals(Set.of(inner, outer), selected(g.getSelectedNodeCursor()));
        assertEquals(Set.of(loop), selected(g.getSelectedEdgeCursor()));
    }

    @Test
    void routerSelectsTheNeighbourhoodByDepthOrCopiesItWithItsGroups() {
        LayoutContext g = new LayoutContext();
        Node a = g.createDefaultNode();
        Node b = g.createDefaultNode();
        Node c = g.createDefaultNode();
        Node d = g.createDefaultNode();
        Edge ab = g.createDefaultEdge(a, b);
        Edge bc = g.createDefaultEdge(b, c);
        Edge cd = g.createDefaultEdge(c, d);
        Edge ca = g.createDefaultEdge(c, a);
        GraphLayoutRouter router = new GraphLayoutRouter(g);

        // One step from b reaches a by ab and c by bc; ca is left out even though both of its ends
        // are selected.
        router.run(List.of(b));
        assertEquals(Set.of(a, b, c), selected(g.getSelectedNodeCursor()));
        assertEquals(Set.of(ab, bc), selected(g.getSelectedEdgeCursor()));

        router.setEdgePolicy(GraphLayoutRouter.EDGE_SOURCE);
        // With EDGE_SOURCE, ca, which runs between two reached nodes, joins the selection.
        router.run(List.of(b));
        assertEquals(Set.of(ab, bc, ca), selected(g.getSelectedEdgeCursor()));

        router.setEdgePolicy(GraphLayoutRouter.EDGE_TARGET);
        router.setDepth(2);
        // Depth 2 reaches d through c, and all four edges are selected.
        router.run(List.of(b));
        assertEquals(Set.of(a, b, c, d), selected(g.getSelectedNodeCursor()));
        assertEquals(Set.of(ab, bc, cd, ca), selected(g.getSelectedEdgeCursor()));

        Node group = g.createDefaultNode();
        NodeChange members = new NodeChange(b);
        members.add(c);
        new GroupIndex(g).addRoot(members, group);
        LayoutContext target = new LayoutContext();
        GraphLayoutRouter copier = new GraphLayoutRouter(g, g.getGraphModel(), target);
        copier.setEnabled(true);
        copier.run(List.of(b));
        // The 4 nodes and 2 edges match the first run's a, b and c with ab and bc, plus a copy of
        // the group enclosing b and c; that copy comes last and is the parent of the first copied
        // node.
        assertEquals(4, target.getNodeCount());
        assertEquals(2, target.getEdgeCount());
        GroupIndex copies = target.getGroupIndex();
        assertNotNull(copies);
        Node groupCopy = target.lastNode();
        assertTrue(copies.isGroupNode(groupCopy));
        assertSame(groupCopy, copies.getParent(target.firstNode()));

        // Out-of-range bytes for the neighbourhood and for the edge policy are refused.
        assertThrows(IllegalArgumentException.class, () -> router.setNeighborhood((byte) 5));
        assertThrows(IllegalArgumentException.class, () -> router.setEdgePolicy((byte) 3));
    }
}
