package app.layout.tree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A row of a paged (table) node: it has a height, a selection state and nested rows.
 */
public class Leaf {
    private final List children = new ArrayList();
    private boolean selected;
    double height = 40;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int childCount() {
        return children.size();
    }

    public Leaf childAt(int index) {
        return (Leaf) children.get(index);
    }

    public Collection getChildren() {
        return children;
    }

    public void addChild(Leaf leaf) {
        children.add(leaf);
    }

    /**
     * Deselects this row and every row nested in it.
     */
    public void clearSelection() {
        selected = false;
        for (int i = 0; i < children.size(); i++) {
            childAt(i).clearSelection();
        }
    }

    /**
     * Returns a copy of this row and its nested rows.
     */
    Leaf copy() {
        Leaf copy = new Leaf();
        copy.selected = selected;
        copy.height = height;
        for (int i = 0; i < children.size(); i++) {
            copy.addChild(childAt(i).copy());
        }
        return copy;
    }
}
