package app.layout.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The table of a paged node: its top-level columns (groups) and rows (leaves), in order.
 */
public class Branch {
    private final List groups = new ArrayList();
    private final List leaves = new ArrayList();

    public int groupCount() {
        return groups.size();
    }

    public Group groupAt(int index) {
        return (Group) groups.get(index);
    }

    public Collection getGroups() {
        return groups;
    }

    public void addGroup(Group group) {
        groups.add(group);
    }

    public int leafCount() {
        return leaves.size();
    }

    public Leaf leafAt(int index) {
        return (Leaf) leaves.get(index);
    }

    public Collection getLeaves() {
        return leaves;
    }

    public void addLeaf(Leaf leaf) {
        leaves.add(leaf);
    }

    /**
     * Returns whether the given column is this table's or nested in one of its columns.
     */
    boolean contains(Group group) {
        List queue = new ArrayList(groups);
        while (!queue.isEmpty()) {
            Group g = (Group) queue.remove(queue.size() - 1);
            if (g == group) {
                return true;
            }
            queue.addAll(g.getGroups());
        }
        return false;
    }

    /**
     * Returns whether the given row is this table's or nested in one of its rows.
     */
    boolean contains(Leaf leaf) {
        List queue = new ArrayList(leaves);
        while (!queue.isEmpty()) {
            Leaf l = (Leaf) queue.remove(queue.size() - 1);
            if (l == leaf) {
                return true;
            }
            queue.addAll(l.getChildren());
        }
        return false;
    }
}
