package app.graph.model;

import java.util.Iterator;

/**
 * A list of nodes, for instance the nodes whose realizers are to be backed up.
 */
public class NodeChange extends ObjectList {
    public NodeChange() {
    }

    /**
     * Creates a list holding the given node.
     */
    public NodeChange(Node node) {
        addLast(node);
    }

    /**
     * Creates a list of the nodes the iterator returns.
     */
    public NodeChange(Iterator nodes) {
        while (nodes.hasNext()) {
            addLast(nodes.next());
        }
    }

    /**
     * Creates a list of the nodes from the cursor's position to its end.
     */
    public NodeChange(EdgeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            addLast(nodes.node());
        }
    }

    /**
     * Returns a cursor over the nodes of this list.
     */
    public EdgeCursor nodes() {
        return new ListCursor(this);
    }
}
