package app.layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;

import app.graph.model.Node;

/**
 * Puts a list of nodes into the order in which a group index visits them (see
 * {@link app.layout.grouping.GroupIndex#forEachNode}): the members of a group come before the
 * group. The list is emptied on construction and refilled by {@link #visit}.
 */
public class Callback {
    private final Set members;
    private final ArrayList nodes;

    /**
     * @param action the action the nodes are ordered for
     * @param nodes  the nodes to order; the list is reordered in place
     */
    public Callback(Action action, ArrayList nodes) {
        this.members = new HashSet(nodes);
        this.nodes = nodes;
        nodes.clear();
    }

    /**
     * Appends the visited node to the list if it was one of the nodes to order.
     */
    public void visit(Node node) {
        if (members.contains(node)) {
            nodes.add(node);
        }
    }
}
