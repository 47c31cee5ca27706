package app.layout.tree;

import app.layout.NodeRealizer;

/**
 * A node realizer drawn as a table: a branch of columns and rows. A new one has one column and
 * one row.
 */
public class PagedSelection extends NodeRealizer {
    private final Branch branch = new Branch();

    public PagedSelection() {
        branch.addGroup(new Group());
        branch.addLeaf(new Leaf());
    }

    /**
     * Copies the realizer state; a paged realizer's table is copied too, any other source gives a
     * table with one column and one row.
     */
    public PagedSelection(NodeRealizer source) {
        super(source);
        if (source instanceof PagedSelection) {
            Branch table = ((PagedSelection) source).branch;
            for (int i = 0; i < table.groupCount(); i++) {
                branch.addGroup(table.groupAt(i).copy());
            }
            for (int i = 0; i < table.leafCount(); i++) {
                branch.addLeaf(table.leafAt(i).copy());
            }
        } else {
            branch.addGroup(new Group());
            branch.addLeaf(new Leaf());
        }
    }

    public Branch getBranch() {
        return branch;
    }

    public NodeRealizer createCopy() {
        return new PagedSelection(this);
    }
}
