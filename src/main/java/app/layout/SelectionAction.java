/*
 * Swing action that deletes the selected parts of a graph layout: bends, edge labels, edges, node
 * ports, node labels and nodes. It also clears the selection of groups and leaves inside paged
 * node realizers. The flags bitmask picks which kinds are touched, and each accepts method tests
 * its kind's bit together with the element's own selection. runOn handles edges first, then nodes,
 * inside pre and post events. For each node, collectSelections maps labels to the ports, groups
 * and leaves they point at, syncNode backs up realizers and removes things, and clearSelections
 * drops that per-node state.
 */
package app.layout;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.graph.model.EdgeCursor;
import app.graph.model.RowChange;
import app.item.Kind;
import app.layout.hierarchy.Flag;
import app.layout.grouping.GroupIndex;
import app.layout.tree.Branch;
import app.layout.tree.Group;
import app.layout.tree.GroupResolver;
import app.layout.tree.Leaf;
import app.layout.tree.LeafResolver;
import app.layout.tree.PagedSelection;

public class SelectionAction extends AbstractAction {
    /**
     * One bit per kind of element, so kinds can be combined with | and tested with &.
     */
    public static final int BENDS = 0x1 << 0;
    public static final int EDGES = 0x1 << 1;
    public static final int EDGE_LABELS = 0x1 << 2;
    public static final int NODES = 0x1 << 3;
    public static final int GROUPS = 0x1 << 4;
    public static final int PAGES = 0x1 << 5;
    public static final int NODE_LABELS = 0x1 << 6;
    public static final int GROUP_SELECTIONS = 0x1 << 7;
    public static final int LEAF_SELECTIONS = 0x1 << 8;
    public static final int NODE_PORTS = 0x1 << 9;
    public static final int NODE_MASK = NODES | GROUPS | PAGES;
    /**
     * GROUP_SELECTIONS and LEAF_SELECTIONS are left out, so by default no group or leaf is
     * cleared. Labels tied to them are then removed only if they are selected themselves. The
     * value works out to 1+2+4+8+16+32+64+512 = 639.
     */
    private static final int DEFAULT_MASK = BENDS | EDGES | EDGE_LABELS | NODE_MASK
            | NODE_LABELS | NODE_PORTS;
    /**
     * Adds bits 7 and 8 to the default, giving all ten bits set: 639+128+256 = 1023.
     */
    public static final int ALL_MASK = DEFAULT_MASK | GROUP_SELECTIONS
            | LEAF_SELECTIONS;
    /**
     * Fallback handed to Actions.contextFor when resolving the context for an event. It is null
     * when the no-argument constructor is used.
     */
    private final ActionContext source;
    private int flags;
    private boolean recursive;
    /**
     * Set by acceptsGroup and acceptsLeaf whenever they accept something, and reset per node. When
     * recursive, acceptsNode uses it to keep a paged node whose inner groups or leaves were
     * selected.
     */
    private boolean changed;
    /**
     * These three maps exist only between collectSelections and clearSelections. acceptsNodeLabel
     * reads them, so it only works while a node is being handled.
     */
    private Map groupSelections;
    private Map leafSelections;
    private Map portSelections;
    /**
     * Nodes whose realizer has already been backed up in the current run, so each is backed up
     * only once. It exists only during runOn.
     */
    private Set visitedNodes;
    /**
     * When true, syncNode unsets a set flag on the group parent of a node being changed and sets
     * it again afterwards.
     */
    private boolean active;

    public SelectionAction() {
        this(null);
    }

    public SelectionAction(ActionContext context) {
        super(Actions.SELECTION_ACTION.toString());
        source = context;
        flags = DEFAULT_MASK;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int value) {
        flags = value;
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean value) {
        recursive = value;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean value) {
        active = value;
    }

    protected boolean acceptsEdgeLabel(Edge edge, EdgeLabel label) {
        return (getFlags() & EDGE_LABELS) == EDGE_LABELS && label.isSelected();
    }

    protected boolean acceptsBend(Edge edge, Bend bend) {
        return (getFlags() & BENDS) == BENDS && bend.isSelected();
    }

    protected boolean acceptsEdge(LayoutContext layout, Edge edge) {
        // && binds tighter than ||, so a selected port at either end makes the edge removable even
        // when EDGES is off.
        return (getFlags() & EDGES) == EDGES && layout.isEdgeSelected(edge)
                || acceptsEndPort(layout, edge, true)
                || acceptsEndPort(layout, edge, false);
    }

    private boolean acceptsEndPort(LayoutContext layout, Edge edge,
            boolean atSource) {
        BendFactory port = BendFactory.forEnd(layout, edge, atSource);
        // An end without a port is skipped rather than rejecting the edge.
        return port != null
                && acceptsNodePort(atSource ? edge.getSource() : edge.getTarget(), port);
    }

    /**
     * A label goes if it is selected itself, or if its key resolved to an accepted group, leaf or
     * port. For example, with NODE_LABELS and NODE_PORTS set, an unselected label keyed to a
     * selected port is removed; with NODE_PORTS off it stays. Checking a group or leaf here can
     * also set changed.
     */
    protected boolean acceptsNodeLabel(Node node, Item item) {
        return (getFlags() & NODE_LABELS) == NODE_LABELS
                && (item.isSelected()
                        || (groupSelections.containsKey(item)
                                && acceptsGroup(node,
                                        (Group) groupSelections.get(item)))
                        || (leafSelections.containsKey(item)
                                && acceptsLeaf(node,
                                        (Leaf) leafSelections.get(item)))
                        || (portSelections.containsKey(item)
                                && acceptsNodePort(node,
                                        (BendFactory) portSelections.get(item))));
    }

    /**
     * Besides answering, records in changed that something inside this node was accepted.
     */
    protected boolean acceptsGroup(Node node, Group group) {
        boolean result = (getFlags() & GROUP_SELECTIONS) == GROUP_SELECTIONS
                && group.isSelected();
        changed |= result;
        return result;
    }

    protected boolean acceptsLeaf(Node node, Leaf leaf) {
        boolean result = (getFlags() & LEAF_SELECTIONS) == LEAF_SELECTIONS
                && leaf.isSelected();
        changed |= result;
        return result;
    }

    /**
     * Only selected nodes qualify. Paged realizers need PAGES, and when recursive also need
     * changed to still be false. For example, if hasSelectedNode accepted an inner group, the node
     * stays and only that group is cleared. Without a group index every node counts as plain and
     * needs NODES.
     */
    protected boolean acceptsNode(LayoutContext layout, Node node) {
        int flags = getFlags();
        if (layout.isNodeSelected(node)) {
            NodeRealizer realizer = layout.getNodeRealizerOf(node);
            if (realizer instanceof PagedSelection) {
                return (flags & PAGES) == PAGES
                        && (!isRecursive() || !changed);
            }
            GroupIndex groups = GroupIndex.getInstance(layout);
            if (groups == null || !groups.isGroupNode(node)) {
                return (flags & NODES) == NODES;
            }
            return (flags & GROUPS) == GROUPS;
        }
        return false;
    }

    protected boolean acceptsNodePort(Node node, BendFactory port) {
        return (getFlags() & NODE_PORTS) == NODE_PORTS
                && port.isSelected();
    }

    /**
     * The order matters: the maps must be filled before syncNode reads labels, and dropped so they
     * do not leak into the next node.
     */
    protected void applyToNode(LayoutContext layout, Node node) {
        collectSelections(layout, node);
        syncNode(layout, node);
        clearSelections(layout, node);
    }

    private void syncNode(LayoutContext layout, Node node) {
        Flag flag = null;
        NodeRealizer realizer = layout.getNodeRealizerOf(node);
        // Runs before acceptsNode on purpose, because its group and leaf checks set changed, which
        // acceptsNode reads.
        boolean realizerSelected = hasSelectedNode(realizer, node);
        boolean result = acceptsNode(layout, node);
        // The parent is backed up once per run, and its flag is switched off while the child
        // changes. The flag is switched back on at the very end.
        if ((realizerSelected || result)
                && isActive() && layout.getGroupIndex() != null) {
            Node parent = layout.getGroupIndex().getParent(node);
            if (parent != null) {
                if (visitedNodes.add(parent)) {
                    layout.backupNodeRealizers(new NodeChange(parent).nodes());
                }
                Flag parentFlag = layout.getNodeRealizerOf(parent).getFlag();
                if (parentFlag != null && parentFlag.isSet()) {
                    parentFlag.setSet(false);
                    flag = parentFlag;
                }
            }
        }
        // The node realizer is backed up once per run. When the node has edges, their realizers
        // are backed up each time the node has anything to clear.
        if (realizerSelected) {
            if (visitedNodes.add(node)) {
                layout.backupNodeRealizers(new NodeChange(node).nodes());
            }
            if (node.getDegree() > 0) {
                layout.backupEdgeRealizers(node.getEdgeIterator());
            }
        }
        // This part expects the branch to hold at least one group and one leaf. With 3 groups, the
        // loop applies indices 2 and 1, then index 0 is applied too. With 1 group, only its
        // children are applied, and the group is cleared only if it has subgroups.
        if (realizer instanceof PagedSelection) {
            Branch branch = ((PagedSelection) realizer).getBranch();
            for (int i = branch.groupCount(); i > 1; ) {
                applyToGroup(node, branch.groupAt(--i));
            }
            // The last remaining group or leaf stays; only its contents are cleared.
            if (branch.groupCount() > 1) {
                applyToGroup(node, branch.groupAt(0));
            } else {
                Group group0 = branch.groupAt(0);
                for (int i = group0.groupCount(); i > 0; ) {
                    applyToGroup(node, group0.groupAt(--i));
                }
                if (acceptsGroup(node, group0) && group0.groupCount() > 0) {
                    clearGroup(node, group0);
                }
            }
            for (int i = branch.leafCount(); i > 1; ) {
                applyToLeaf(node, branch.leafAt(--i));
            }
            if (branch.leafCount() > 1) {
                applyToLeaf(node, branch.leafAt(0));
            } else {
                Leaf leaf0 = branch.leafAt(0);
                for (int i = leaf0.childCount(); i > 0; ) {
                    applyToLeaf(node, leaf0.childAt(--i));
                }
                if (acceptsLeaf(node, leaf0) && leaf0.childCount() > 0) {
                    clearLeaf(node, leaf0);
                }
            }
        }
        // The walk goes backwards because ports are removed by index, and removing index i leaves
        // every lower index valid.
        for (int i = realizer.portCount(); i > 0; ) {
            BendFactory port = realizer.getPort(--i);
            if (acceptsNodePort(node, port)) {
                removeNodePort(realizer, port, i);
            }
        }
        // Labels are also walked from the end. The index passed along is the label's position
        // before any removal at that position.
        for (int i = realizer.itemCount(); i > 0; ) {
            Item item = realizer.getItem(--i);
            if (acceptsNodeLabel(node, item)) {
                removeNodeLabel(realizer, item, i);
            }
        }
        // The node is removed only after its ports and labels are handled, and its parent flag is
        // restored after that.
        if (result) {
            removeNode(layout, node);
        }
        if (flag != null) {
            flag.setSet(true);
        }
    }

    /**
     * Maps each label to the port, group or leaf its key resolves to. Groups and leaves resolve
     * only on paged realizers, and keys that resolve to nothing are skipped.
     */
    private void collectSelections(LayoutContext layout, Node node) {
        // Per-node state is rebuilt here so one node's accepted groups or leaves cannot affect the
        // next node.
        changed = false;
        groupSelections = new HashMap();
        leafSelections = new HashMap();
        portSelections = new HashMap();
        NodeRealizer realizer = layout.getNodeRealizerOf(node);
        if (realizer.itemCount() > 0) {
            boolean allowed = realizer instanceof PagedSelection;
            PagedSelection paged = allowed
                    ? (PagedSelection) realizer : null;
            for (int i = 0, in = realizer.itemCount(); i < in; i++) {
                Item item = realizer.getItem(i);
                Kind kind = item
                        .getAnchor();
                // Port keys resolve on any realizer. Group and leaf keys are tried only when the
                // realizer is paged.
                if (kind instanceof TargetResolver) {
                    BendFactory port = TargetResolver.resolve(realizer,
                            item.getValue());
                    if (port != null) {
                        portSelections.put(item, port);
                    }
                } else if (allowed) {
                    if (kind instanceof GroupResolver) {
                        Group group = GroupResolver.resolve(paged, item.getValue());
                        if (group != null) {
                            groupSelections.put(item, group);
                        }
                    } else if (kind instanceof LeafResolver) {
                        Leaf leaf = LeafResolver.resolve(paged, item.getValue());
                        if (leaf != null) {
                            leafSelections.put(item, leaf);
                        }
                    }
                }
            }
        }
    }

    private void clearSelections(LayoutContext layout, Node node) {
        portSelections = null;
        leafSelections = null;
        groupSelections = null;
        changed = false;
    }

    public void actionPerformed(ActionEvent event) {
        ActionContext context = findContext(event);
        // Without a context nothing runs. After a run, the overlays are repainted.
        if (context != null) {
            runOn(context);
            context.getGraph().paintOverlays();
        }
    }

    /**
     * Edges are processed before nodes. firePostEvent runs even if a step throws.
     */
    public void runOn(ActionContext context) {
        LayoutContext layout = context.getGraph();
        layout.firePreEvent();
        try {
            for (EdgeIterator edges = layout.getEdgeIterator(); edges.ok();) {
                applyToEdge(layout, edges.edge());
                edges.next();
            }
            // A fresh set per run, so every node is backed up again in a new run.
            visitedNodes = new HashSet();
            GroupIndex groups = layout.getGroupIndex();
            // Without a group index, each node the cursor yields is handled.
            if (groups == null) {
                for (EdgeCursor nodes = layout.getNodeCursor(); nodes.ok();) {
                    applyToNode(layout, nodes.node());
                    nodes.next();
                }
            } else {
                // With a group index, only the selected nodes are handled. They are copied into a
                // list before any node is removed, and the list is passed to Callback during the
                // group walk.
                ArrayList copy = new ArrayList(new NodeChange(layout.getSelectedNodeCursor()));
                groups.forEachNode(groups.rootOf(layout), new Callback(this, copy));
                for (Iterator iter = copy.iterator(); iter.hasNext();) {
                    applyToNode(layout, (Node) iter.next());
                }
            }
            visitedNodes = null;
        } finally {
            layout.firePostEvent();
        }
    }

    /**
     * The realizer is backed up only when a bend or label will go. It is then fetched again so the
     * removals act on whichever realizer the layout now holds for the edge.
     */
    protected void applyToEdge(LayoutContext layout, Edge edge) {
        EdgeRealizer edgeRealizer = layout.getEdgeRealizerOf(edge);
        if (hasSelectedItem(edgeRealizer, edge)) {
            layout.backupEdgeRealizers(new RowChange(edge).edges());
            edgeRealizer = layout.getEdgeRealizerOf(edge);
        }
        // Bends and labels are removed before the edge itself is tested and removed.
        for (Walker walker = edgeRealizer
                .bends(); walker.ok();) {
            if (acceptsBend(edge, walker.bend())) {
                removeBend(edgeRealizer, walker.bend());
            }
            walker.next();
        }
        for (int i = edgeRealizer.labelCount(); i > 0; ) {
            EdgeLabel label = edgeRealizer.getLabel(--i);
            if (acceptsEdgeLabel(edge, label)) {
                removeEdgeLabel(edgeRealizer, label, i);
            }
        }
        if (acceptsEdge(layout, edge)) {
            removeEdge(layout, edge);
        }
    }

    /**
     * Resolution is left to Actions.contextFor, with the constructor's context as the fallback.
     */
    protected ActionContext findContext(ActionEvent event) {
        return Actions.contextFor(event, source);
    }

    /**
     * Uses the same tests as applyToEdge. It is true if at least one bend or label would be
     * removed.
     */
    boolean hasSelectedItem(EdgeRealizer edgeRealizer, Edge edge) {
        for (Walker walker = edgeRealizer.bends(); walker
                .ok();) {
            if (acceptsBend(edge, walker.bend())) {
                return true;
            }
            walker.next();
        }
        for (int i = 0; i < edgeRealizer.labelCount(); i++) {
            if (acceptsEdgeLabel(edge, edgeRealizer.getLabel(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns on the first group, leaf, port or label that would be cleared or removed. Accepting
     * a group or leaf sets changed as a side effect.
     */
    boolean hasSelectedNode(NodeRealizer realizer, Node node) {
        if (realizer instanceof PagedSelection) {
            Branch branch = ((PagedSelection) realizer).getBranch();
            ArrayList queue = new ArrayList();
            // The list is used as a stack: the last entry is taken and its subgroups are pushed,
            // giving a depth-first walk.
            for (queue.addAll(branch.getGroups()); !queue.isEmpty();) {
                Group group = (Group) queue.remove(queue.size() - 1);
                if (acceptsGroup(node, group)) {
                    return true;
                }
                queue.addAll(group.getGroups());
            }
            queue.clear();
            for (queue.addAll(branch.getLeaves()); !queue.isEmpty();) {
                Leaf leaf = (Leaf) queue.remove(queue.size() - 1);
                if (acceptsLeaf(node, leaf)) {
                    return true;
                }
                queue.addAll(leaf.getChildren());
            }
        }
        if (realizer.portCount() > 0) {
            for (Iterator iter = realizer.ports(); iter
                    .hasNext();) {
                if (acceptsNodePort(node, (BendFactory) iter.next())) {
                    return true;
                }
            }
        }

        if (realizer.itemCount() > 0) {
            for (int i = 0; i < realizer.itemCount(); i++) {
                if (acceptsNodeLabel(node, realizer.getItem(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Descendants are handled first, from the last index down. The result is true if this group or
     * any descendant was cleared; if the group itself is accepted, it is true at once.
     */
    boolean applyToGroup(Node node, Group group) {
        boolean result = false;
        for (int i = group.groupCount(); i > 0; ) {
            result |= applyToGroup(node, group.groupAt(--i));
        }
        if (acceptsGroup(node, group)) {
            clearGroup(node, group);
            return true;
        }
        return result;
    }

    boolean applyToLeaf(Node node, Leaf leaf) {
        boolean result = false;
        for (int i = leaf.childCount(); i > 0; ) {
            result |= applyToLeaf(node, leaf.childAt(--i));
        }
        if (acceptsLeaf(node, leaf)) {
            clearLeaf(node, leaf);
            return true;
        }
        return result;
    }

    /**
     * Overridable hooks: each removal goes through one of these, so a subclass can change how it
     * is done.
     */
    protected void removeEdge(LayoutContext layout, Edge edge) {
        layout.removeEdge(edge);
    }

    /**
     * Removal is by label object; the index is offered only to overrides.
     */
    protected void removeEdgeLabel(EdgeRealizer edgeRealizer, EdgeLabel label,
            int index) {
        edgeRealizer.removeLabel(label);
    }

    protected void removeBend(EdgeRealizer edgeRealizer, Bend bend) {
        edgeRealizer.removeBend(bend);
    }

    protected void removeNode(LayoutContext layout, Node node) {
        layout.removeNode(node);
    }

    protected void removeNodeLabel(NodeRealizer realizer, Item item, int index) {
        realizer.removeItem(item);
    }

    /**
     * Unlike the label hooks, ports are removed by index, which is why syncNode walks ports from
     * the end.
     */
    protected void removeNodePort(NodeRealizer realizer, BendFactory port,
            int index) {
        realizer.removePort(index);
    }

    /**
     * Clearing only drops the group's selection; the group itself stays in the branch.
     */
    protected void clearGroup(Node node, Group group) {
        group.clearSelection();
    }

    protected void clearLeaf(Node node, Leaf leaf) {
        leaf.clearSelection();
    }

}
