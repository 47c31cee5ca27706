package app.graph.util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.LayoutCallback;
import app.layout.LayoutContext;
import app.layout.grouping.GroupIndex;

/**
 * Copies nodes and edges of one layout graph into another, with their realizers and their place
 * in the node hierarchy.
 */
public class GraphCopier {
    private final LayoutCallback callback;

    /**
     * @param callback gives each node copy its realizer
     */
    public GraphCopier(LayoutCallback callback) {
        this.callback = callback;
    }

    /**
     * Copies into the target, in one batch, the given nodes and the given edges, whose ends must be
     * among the nodes; an edge copy gets a copy of the edge's realizer. Both graphs must have a
     * group index: a copied group node is a group node in the target, and a node copy goes into
     * the copy of its group if that group is copied.
     */
    public void copy(LayoutContext source, EdgeCursor nodes, EdgeIterator edges,
            LayoutContext target) {
        Map copies = new LinkedHashMap();
        target.firePreEvent();
        try {
            for (; nodes.ok(); nodes.next()) {
                Node copy = target.createDefaultNode();
                target.setNodeRealizerOf(copy, callback.realizerFor(nodes.node(), copy));
                copies.put(nodes.node(), copy);
            }
            for (; edges.ok(); edges.next()) {
                Edge e = edges.edge();
                target.createEdgeWithRealizer((Node) copies.get(e.getSource()),
                        (Node) copies.get(e.getTarget()), source.getEdgeRealizerOf(e).createCopy());
            }
            GroupIndex from = source.getGroupIndex();
            GroupIndex to = target.getGroupIndex();
            for (Iterator it = copies.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                Node v = (Node) entry.getKey();
                if (from.isGroupNode(v)) {
                    to.addRoot(new NodeChange(), (Node) entry.getValue());
                }
                Node group = (Node) copies.get(from.getParent(v));
                if (group != null) {
                    to.addRoot(new NodeChange((Node) entry.getValue()), group);
                }
            }
        } finally {
            target.firePostEvent();
        }
    }
}
