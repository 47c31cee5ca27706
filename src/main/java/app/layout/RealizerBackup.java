package app.layout;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;

/**
 * Backs up node and edge realizers before a graph changes them. A graph hands its realizers to
 * it once it is set with {@link LayoutContext#setRealizerBackup(RealizerBackup)}.
 */
public interface RealizerBackup {
    /**
     * Backs up the realizers of the given edges.
     */
    void backupRealizers(LayoutContext graph, EdgeIterator edges);

    /**
     * Backs up the realizers of the given nodes.
     */
    void backupRealizers(LayoutContext graph, EdgeCursor nodes);
}
