/*
 * Swing action that adds a new node, links it by an edge to every selected node, and then leaves
 * only that node selected. actionPerformed resolves an ActionContext and calls performOn, which
 * collects the selection. If the selection is non-empty, performOn runs buildTargets, clearOthers
 * and applySelection between the graph's pre and post events, then flushes updates and refreshes
 * the view. buildTargets also moves the new node into the group holding the most selected nodes,
 * when that group outnumbers the top-level ones.
 */
package app.layout;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractAction;

import app.graph.model.EdgeCursor;
import app.graph.model.IntMap;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;

class SelectNodesAction extends AbstractAction {
    ActionContext context;
    /**
     * true makes each edge run from a selected node to the new node; false makes it run from the
     * new node outward.
     */
    boolean toChild;

    public SelectNodesAction(ActionContext context, boolean toChild) {
        this.context = context;
        this.toChild = toChild;
    }

    public void actionPerformed(ActionEvent event) {
        ActionContext view = this.contextOf(event);
        if (view != null) {
            this.performOn(view);
            // Overlays are repainted after performOn, even when nothing was selected.
            view.getGraph().paintOverlays();
        }
    }

    public void performOn(ActionContext view) {
        LayoutContext graph = view.getGraph();
        NodeChange selChange = this.selectedNodes(graph);
        // With no selected node, no event fires and the view is not refreshed.
        if (!selChange.isEmpty()) {
            graph.firePreEvent();
            // The finally block makes firePostEvent run even when a step throws, so pre and post
            // events stay paired.
            try {
                NodeChange nodeChange = this.buildTargets(graph, selChange);
                this.clearOthers(graph, nodeChange, selChange);
                this.applySelection(graph, nodeChange, selChange);
            } finally {
                graph.firePostEvent();
            }

            view.flushUpdates();
            view.refresh();
        }
    }

    protected NodeChange buildTargets(LayoutContext graph, NodeChange change) {
        // Holds only the new node; this set, not the selection, is what the later steps select.
        NodeChange targets = new NodeChange();
        if (change.size() > 0) {
            Node hub = graph.createDefaultNode();
            targets.add(hub);
            // Counts selected nodes per parent group. A count read as 0 marks a parent seen for
            // the first time, so each parent enters the list once.
            IntMap childCounts = graph.getIntMap();
            ArrayList parents = new ArrayList();
            GroupIndex groupIndex = graph.getGroupIndex();
            int topLevelCount = 0;
            EdgeCursor cursor = change.nodes();
            while (cursor.ok()) {
                Node node = cursor.node();
                if (this.toChild) {
                    graph.createDefaultEdge(node, hub);
                } else {
                    graph.createDefaultEdge(hub, node);
                }

                // Without a group index, every selected node counts as top level.
                Node parent = groupIndex == null ? null : groupIndex.getParent(node);
                if (parent == null) {
                    ++topLevelCount;
                } else {
                    int count = childCounts.getInt(parent);
                    if (count == 0) {
                        parents.add(parent);
                    }

                    ++count;
                    childCounts.put(parent, count);
                }

                cursor.next();
            }

            // The new node joins the group holding most of the selected nodes,
            // if that group outnumbers the top-level ones
            int maxCount = 0;
            Node bestParent = null;
            Iterator iterator = parents.iterator();
            while (iterator.hasNext()) {
                Node parent = (Node) iterator.next();
                int count = childCounts.getInt(parent);
                // The strict comparison keeps the first parent in list order when counts tie.
                if (maxCount < count) {
                    maxCount = count;
                    bestParent = parent;
                }
            }

            // Example: three selected nodes in group G and two top-level ones give 3 > 2, so the
            // new node joins G; 2 against 2 leaves it at top level. groupIndex is non-null here,
            // because a positive count needs a parent taken from it.
            if (maxCount > topLevelCount) {
                groupIndex.addRoot(targets, bestParent);
            }

            return targets;
        }
        return targets;
    }

    /**
     * Collects the selected nodes in cursor order. With NodeRealizer.SINGLE_PASS, only the first
     * node is examined.
     */
    protected NodeChange selectedNodes(LayoutContext graph) {
        boolean singlePass = NodeRealizer.SINGLE_PASS;
        NodeChange nodeChange = new NodeChange();
        EdgeCursor edgeCursor = graph.getNodeCursor();
        while (edgeCursor.ok()) {
            Node node = edgeCursor.node();
            if (graph.isNodeSelected(node)) {
                nodeChange.add(node);
            }

            edgeCursor.next();
            if (singlePass) {
                break;
            }
        }

        return nodeChange;
    }

    protected void clearOthers(LayoutContext graph, NodeChange change, NodeChange selChange) {
        // Delegates to SelectionClearer with the new node set; selChange is not read.
        SelectionClearer.clear(graph, change);
    }

    protected void applySelection(LayoutContext graph, NodeChange change, NodeChange selChange) {
        boolean singlePass = NodeRealizer.SINGLE_PASS;
        // Everything is unselected first, so only the nodes in change end up selected; with
        // SINGLE_PASS, only the first of them.
        graph.unselectAll();
        EdgeCursor cursor = change.nodes();

        do {
            if (!cursor.ok()) {
                break;
            }

            graph.setSelected(cursor.node(), true);
            cursor.next();
            if (singlePass) {
                break;
            }
        } while(!singlePass);

    }

    protected ActionContext contextOf(ActionEvent event) {
        return Actions.contextFor(event, this.context);
    }
}
