/*
 * Records and restores view state around an edit of a node or edge. captureBounds stores the
 * bounds of every ancestor group of a node; restoreBounds later turns each group's shrinkage
 * against those bounds into margins on its Flag, and clearBounds drops the capture. backupChain
 * and backupEdges ask the graph to back up realizers for a node with its ancestors, or for one
 * edge. restoreSelection sets a realizer type on the graph, resets the type on the given nodes,
 * their ancestors and the given edges, and then requests a view update.
 */
package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.graph.model.RowChange;
import app.layout.hierarchy.Flag;
import app.layout.grouping.GroupIndex;
import geom.Margins;

class ViewportSnapshot {
    /**
     * Maps each ancestor to its saved bounds, innermost parent first; null when nothing was
     * captured.
     */
    private Map savedBounds;

    void captureBounds(LayoutContext graph, Node node) {
        // Cleared first, so a node without parents or without a group index leaves no earlier
        // capture behind.
        this.savedBounds = null;
        GroupIndex groupIndex = graph.getGroupIndex();
        if (groupIndex != null) {
            Node parent = groupIndex.getParent(node);
            while (parent != null) {
                if (this.savedBounds == null) {
                    // The map is created lazily, so it stays null when the node has no parent.
                    this.savedBounds = new LinkedHashMap();
                }

                NodeRealizer box = graph.getNodeRealizerOf(parent);
                this.savedBounds.put(parent, box.snapshotBounds());
                parent = groupIndex.getParent(parent);
            }
        }
    }

    void restoreBounds(LayoutContext graph) {
        if (this.savedBounds != null) {
            // restoreBounds leaves the map in place; only captureBounds and clearBounds replace
            // it.
            for (Object item : this.savedBounds.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                NodeRealizer box = graph.getNodeRealizerOf((Node) entry.getKey());
                Flag flag = box.getFlag();
                // Groups whose realizer has no Flag are skipped.
                if (flag != null) {
                    Rectangle2D saved = (Rectangle2D) entry.getValue();
                    Rectangle2D current = flag.getBounds();
                    // Each side gets how far the current bounds lie inside the saved ones, never
                    // below 0. Example: saved (0, 0, 100, 100) and current (10, -5, 80, 120) give
                    // left 10, top 0, right 10 and bottom 0.
                    double left = Math.max(0.0D, current.getX() - saved.getX());
                    double top = Math.max(0.0D, current.getY() - saved.getY());
                    double right = Math.max(0.0D, saved.getMaxX() - current.getMaxX());
                    double bottom = Math.max(0.0D, saved.getMaxY() - current.getMaxY());
                    // Margins takes top, left, bottom, right in that order.
                    flag.setMargins(new Margins(top, left, bottom, right));
                }
            }
        }
    }

    void clearBounds() {
        this.savedBounds = null;
    }

    void backupChain(LayoutContext graph, Node node) {
        // The chain starts with the node itself and gains each ancestor, innermost first.
        NodeChange chain = new NodeChange(node);
        GroupIndex groupIndex = graph.getGroupIndex();
        if (groupIndex != null) {
            Node parent = groupIndex.getParent(node);
            while (parent != null) {
                chain.add(parent);
                parent = groupIndex.getParent(parent);
            }
        }

        graph.backupNodeRealizers(chain.nodes());
    }

    void backupEdges(LayoutContext graph, Edge edge) {
        graph.backupEdgeRealizers((new RowChange(edge)).edges());
    }

    /**
     * When NodeRealizer.SINGLE_PASS is false, an Item returns here and the EdgeLabel check is never
     * reached.
     */
    void backup(ActionContext view, Selectable item) {
        if (item instanceof Item) {
            this.backupNode(view, ((Item)item).getNode());
            if (!NodeRealizer.SINGLE_PASS) {
                return;
            }
        }

        if (item instanceof EdgeLabel) {
            this.backupEdge(view, ((EdgeLabel)item).getEdge());
        }
    }

    void backupNode(ActionContext view, Node node) {
        // Wraps the single node as a cursor and passes null for edges.
        this.restoreSelection(view, (new NodeChange(node)).nodes(), null);
    }

    void backupEdge(ActionContext view, Edge edge) {
        this.restoreSelection(view, null, (new RowChange(edge)).edges());
    }

    void restoreSelection(ActionContext view, EdgeCursor nodeCursor, EdgeIterator edgeCursor) {
        LayoutContext graph = view.getGraph();
        // The graph type is set before any item is reset, even when both cursors are null or
        // empty.
        graph.setRealizerType((byte)1);
        // A null or exhausted cursor skips the node part.
        if (nodeCursor != null && nodeCursor.ok()) {
            GroupIndex groupIndex = graph.getGroupIndex();
            if (groupIndex == null) {
                // Without a group index, only the given nodes are reset.
                while (nodeCursor.ok()) {
                    graph.getNodeRealizerOf(nodeCursor.node()).setType((byte)0);
                    nodeCursor.next();
                }
            } else {
                // null is pre-added so that the walk stops above the top-level node
                HashSet visited = new HashSet();
                visited.add(null);

                while (nodeCursor.ok()) {
                    Node current = nodeCursor.node();
                    // add returns false for a node already seen, so shared ancestors are reset
                    // once. Example: siblings A and B in group G reset A, then G, then B, and B's
                    // walk stops at G.
                    while (visited.add(current)) {
                        graph.getNodeRealizerOf(current).setType((byte)0);
                        current = groupIndex.getParent(current);
                    }

                    nodeCursor.next();
                }
            }
        }

        if (edgeCursor != null && edgeCursor.ok()) {
            while (edgeCursor.ok()) {
                graph.getEdgeRealizerOf(edgeCursor.edge()).setType((byte)0);
                edgeCursor.next();
            }
        }

        // The update request is issued whether or not any item was reset.
        view.requestUpdate(3);
    }
}
