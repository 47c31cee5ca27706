package q.o.u.y;

import app.graph.model.Node;

/**
 * Write-side view of the node hierarchy.
 */
public interface NodeHierarchy {
    /**
     * Returns "group" or "folder" for a group node, null for an ordinary node.
     */
    String getFolderType(Node node);

    /**
     * Returns the group node the given node is a member of, null for a top-level node.
     */
    Node getParent(Node node);
}
