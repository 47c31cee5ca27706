package app.layout;

import java.util.ArrayList;
import java.util.List;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;

/**
 * A realizer backup that records the nodes and edges a graph hands it, in order.
 */
class RecordingBackup implements RealizerBackup {
    final List<Object> backedUp = new ArrayList<>();

    public void backupRealizers(LayoutContext graph, EdgeIterator edges) {
        for (; edges.ok(); edges.next()) {
            backedUp.add(edges.edge());
        }
    }

    public void backupRealizers(LayoutContext graph, EdgeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            backedUp.add(nodes.node());
        }
    }
}
