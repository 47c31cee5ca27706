package app.graph.model;

import java.util.Iterator;

/**
 * A list of nodes, for instance the nodes whose realizers are to be backed up.
 */
public class NodeList extends ObjectList {
    public NodeList() {
    }

    /**
     * Creates a list holding the given node.
     */
    public NodeList(Node node) {
        addLast(node);
    }

    /**
     * Creates a list of the nodes the iterator returns.
     */
    public NodeList(Iterator nodes) {
        while (nodes.hasNext()) {
            addLast(nodes.next());
        }
    }

    /**
     * Creates a list of the nodes from the cursor's position to its end.
     */
    public NodeList(NodeCursor nodes) {
        for (; nodes.ok(); nodes.next()) {
            addLast(nodes.node());
        }
    }

    /**
     * Returns a cursor over the nodes of this list.
     */
    public NodeCursor nodes() {
        return new ListCursor(this);
    }
}
