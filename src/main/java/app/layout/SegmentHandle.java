package app.layout;

import geom.Point;

/**
 * The port end of a dragged segment: it moves the edge's port within its end node. An end that is
 * attached to a node port does not move.
 */
public class SegmentHandle extends NodeMover {
    private final BendFactory nodePort;

    /**
     * nodePort is the node port the edge end is attached to, or null.
     */
    public SegmentHandle(BendFactory nodePort, Port port, Point start, byte mode) {
        super(port, start, mode);
        this.nodePort = nodePort;
    }

    /**
     * Tells whether the port may move: only if the end is not attached to a node port.
     */
    public boolean isMovable() {
        return nodePort == null;
    }

    /**
     * Returns the position the port takes for a drag by (dx, dy): moved as the mode allows and
     * kept within its end node.
     */
    public Point offsetBy(double dx, double dy) {
        NodeRealizer n = endNode();
        double x = Math.max(n.getX(), Math.min(n.getX() + n.getWidth(), convertX(dx)));
        double y = Math.max(n.getY(), Math.min(n.getY() + n.getHeight(), convertY(dy)));
        return new Point(x, y);
    }

    /**
     * Returns the node at the port's end of the edge.
     */
    NodeRealizer endNode() {
        EdgeRealizer realizer = getPort().getOwner();
        return realizer.getSourcePort() == getPort() ? realizer.getSourceRealizer() : realizer.getTargetRealizer();
    }

    public void moveBy(double dx, double dy) {
        if (isMovable()) {
            super.moveBy(dx, dy);
        }
    }
}
