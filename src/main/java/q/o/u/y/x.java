package q.o.u.y;

import app.graph.model.Node3;

/**
 * Write-side view of the node hierarchy.
 */
public interface x {
    /**
     * Returns "group" or "folder" for a group node, null for an ordinary node.
     */
    String getFolderType(Node3 node);
}
