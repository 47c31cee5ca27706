package app.layout.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A column of a paged (table) node: it has a width, a selection state and nested columns.
 */
public class Group {
    private final List groups = new ArrayList();
    private boolean selected;
    double width = 80;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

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

    /**
     * Deselects this column and every column nested in it.
     */
    public void clearSelection() {
        selected = false;
        for (int i = 0; i < groups.size(); i++) {
            groupAt(i).clearSelection();
        }
    }

    /**
     * Returns a copy of this column and its nested columns.
     */
    Group copy() {
        Group copy = new Group();
        copy.selected = selected;
        copy.width = width;
        for (int i = 0; i < groups.size(); i++) {
            copy.addGroup(groupAt(i).copy());
        }
        return copy;
    }
}
