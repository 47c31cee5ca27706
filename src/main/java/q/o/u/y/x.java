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

    /**
     * Returns the group node the given node is a member of, null for a top-level node.
     */
    Node3 getParent(Node3 node);
}
