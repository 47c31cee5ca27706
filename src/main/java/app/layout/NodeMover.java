/*
 * Drags the port at one end of an edge: moveBy passes the deltas through the inherited convertX
 * and convertY and stores the result, minus the x and y of that end's node, as the port's offset;
 * the source node is used for the source port, otherwise the target node.
 */
package app.layout;

import geom.Point;

public class NodeMover extends PairEnd {

    private Port port;

    public NodeMover(Port port, Point oldPoint, byte mode) {
        super(oldPoint, mode);
        this.port = port;
    }

    public Port getPort() {
        return port;
    }

    public void moveBy(double dx, double dy) {
        EdgeRealizer realizer = port.getOwner();
        NodeRealizer owner;
        if (realizer.getSourcePort() == port) {
            owner = realizer.getSourceRealizer();
            if (NodeRealizer.FLAG) {
                owner = realizer.getSourceRealizer();
            }
        } else {
            owner = realizer.getTargetRealizer();
        }
        port.setOffset(convertX(dx) - owner.getX(), convertY(dy) - owner.getY());
    }
}
