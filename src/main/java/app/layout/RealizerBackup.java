package app.layout;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node3;

/**
 * Keeps copies of node and edge realizers as they were when they were first backed up, so that
 * {@link #restore()} can put them back. A graph backs up through it once it is set with
 * {@link LayoutContext#setRealizerBackup(RealizerBackup)}.
 */
public class RealizerBackup {
    private final Map nodeCopies = new LinkedHashMap();
    private final Map edgeCopies = new LinkedHashMap();
    private LayoutContext graph;

    /**
     * Copies the realizers of the given edges, unless they are already backed up.
     */
    public void backupRealizers(LayoutContext graph, EdgeIterator edges) {
        this.graph = graph;
        for (; edges.ok(); edges.next()) {
            Edge e = edges.edge();
            if (!edgeCopies.containsKey(e)) {
                edgeCopies.put(e, graph.getEdgeRealizerOf(e).createCopy());
            }
        }
    }

    /**
     * Copies the realizers of the given nodes, unless they are already backed up.
     */
    public void backupRealizers(LayoutContext graph, EdgeCursor nodes) {
        this.graph = graph;
        for (; nodes.ok(); nodes.next()) {
            Node3 n = nodes.node();
            if (!nodeCopies.containsKey(n)) {
                nodeCopies.put(n, graph.getNodeRealizerOf(n).createCopy());
            }
        }
    }

    /**
     * Gives every backed-up node and edge its copy back and forgets the copies.
     */
    public void restore() {
        for (Iterator it = nodeCopies.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            graph.setNodeRealizerOf((Node3) entry.getKey(), (NodeRealizer) entry.getValue());
        }
        for (Iterator it = edgeCopies.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            graph.setEdgeRealizerOf((Edge) entry.getKey(), (EdgeRealizer) entry.getValue());
        }
        nodeCopies.clear();
        edgeCopies.clear();
    }
}
