package app.layout.tree;

import app.graph.NodeLayout;
import app.item.Kind;
import geom.Box;
import geom.Location;

/**
 * Node-label model of a table row: the parameter is the row, and the label sits centred at the
 * left end of that row.
 */
public class LeafResolver implements Kind {
    /**
     * Returns the row the key names if it belongs to the realizer's table, else null.
     */
    public static Leaf resolve(PagedSelection realizer, Object key) {
        return key instanceof Leaf && realizer.getBranch().contains((Leaf) key)
                ? (Leaf) key : null;
    }

    public Box computeBox(Location size, NodeLayout node, Object parameter) {
        double y = node.getY();
        double height = node.getHeight();
        if (node instanceof PagedSelection && parameter instanceof Leaf) {
            Branch branch = ((PagedSelection) node).getBranch();
            for (int i = 0; i < branch.leafCount() && branch.leafAt(i) != parameter; i++) {
                y += branch.leafAt(i).getHeight();
            }
            height = ((Leaf) parameter).getHeight();
        }
        // A box is anchored at its lower left corner.
        return new Box(node.getX(), y + (height + size.height) / 2, size.width, size.height);
    }
}
