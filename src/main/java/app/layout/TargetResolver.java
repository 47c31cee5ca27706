package app.layout;

import app.graph.NodeLayout;
import app.item.Kind;
import geom.Box;
import geom.Location;

/**
 * Node-label model of a node port: the parameter is the port, and the label sits centred above
 * it.
 */
public class TargetResolver implements Kind {
    /**
     * Returns the port the key names if it is one of the realizer's ports, else null.
     */
    public static BendFactory resolve(NodeRealizer realizer, Object key) {
        return key instanceof BendFactory && ((BendFactory) key).getOwner() == realizer
                ? (BendFactory) key : null;
    }

    public Box computeBox(Location size, NodeLayout node, Object parameter) {
        double x = node.getX() + node.getWidth() / 2;
        double y = node.getY() + node.getHeight() / 2;
        if (parameter instanceof BendFactory) {
            x += ((BendFactory) parameter).getX();
            y += ((BendFactory) parameter).getY();
        }
        return Selectable.box(x - size.width / 2, y - BendFactory.RADIUS - size.height,
                size.width, size.height);
    }
}
