package app.layout.tree;

import app.graph.NodeLayout;
import app.item.Kind;
import geom.Box;
import geom.Location;

/**
 * Node-label model of a table column: the parameter is the column, and the label sits centred at
 * the top of that column.
 */
public class GroupResolver implements Kind {
    /**
     * Returns the column the key names if it belongs to the realizer's table, else null.
     */
    public static Group resolve(PagedSelection realizer, Object key) {
        return key instanceof Group && realizer.getBranch().contains((Group) key)
                ? (Group) key : null;
    }

    public Box computeBox(Location size, NodeLayout node, Object parameter) {
        double x = node.getX();
        double width = node.getWidth();
        if (node instanceof PagedSelection && parameter instanceof Group) {
            Branch branch = ((PagedSelection) node).getBranch();
            for (int i = 0; i < branch.groupCount() && branch.groupAt(i) != parameter; i++) {
                x += branch.groupAt(i).getWidth();
            }
            width = ((Group) parameter).getWidth();
        }
        // A box is anchored at its lower left corner.
        return new Box(x + (width - size.width) / 2, node.getY() + size.height, size.width,
                size.height);
    }
}
