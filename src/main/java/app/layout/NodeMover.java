package app.layout;

import geom.Point;

public class NodeMover extends PairEnd {

    private Port node;

    public NodeMover(Port node, Point oldPoint, byte mode) {
        super(oldPoint, mode);
        this.node = node;
    }

    public Port getNode() {
        return node;
    }

    /**
     * The port offset is relative to its end node: the converted point minus that node's position,
     * so 50 against a node at x 30 stores 20.
     */
    public void moveBy(double dx, double dy) {
        EdgeRealizer realizer = node.getOwner();
        NodeRealizer owner;
        if (realizer.getSourcePort() == node) {
            owner = realizer.getSourceRealizer();
            if (NodeRealizer.FLAG) {
                owner = realizer.getSourceRealizer();
            }
        } else {
            owner = realizer.getTargetRealizer();
        }
        double ox = owner.getX();
        double oy = owner.getY();
        node.setOffset(convertX(dx) - ox, convertY(dy) - oy);
    }
}
