package app.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import app.graph.model.Edge;
import geom.Point;

/**
 * A node port: a selectable point on a node, given relative to the node's centre, to which edge
 * ends can be attached. An attached edge end sits on the port.
 */
public class BendFactory implements q.o.u.PortInfo {
    /** Half the side of the square a port covers. */
    static final double RADIUS = 3;

    private double x;
    private double y;
    private boolean selected;
    private Tween tween;
    private final Tween blendable = new Tween() {
        public void blend(double coDelta, double amount) {
            if (tween != null) {
                tween.blend(coDelta, amount);
                placeEnds();
            }
        }

        public Mapping getMapping() {
            return tween != null ? tween.getMapping() : (px, py) -> new Point(px, py);
        }
    };
    NodeRealizer owner;
    Object userData;
    /** The edge realizers whose source or target end is attached to this port. */
    final List edges = new ArrayList();

    public BendFactory() {
    }

    public BendFactory(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Returns the port at the source end of the given edge realizer, or null.
     */
    public static BendFactory getSourcePort(EdgeRealizer realizer) {
        return realizer.sourceNodePort;
    }

    /**
     * Returns the port at the target end of the given edge realizer, or null.
     */
    public static BendFactory getTargetPort(EdgeRealizer realizer) {
        return realizer.targetNodePort;
    }

    /**
     * Attaches the source end of the realizer to the given port; null detaches it.
     */
    public static void setSourcePort(BendFactory port, EdgeRealizer realizer) {
        BendFactory old = realizer.sourceNodePort;
        if (old != null) {
            old.edges.remove(realizer);
        }
        realizer.sourceNodePort = port;
        if (port != null) {
            port.edges.add(realizer);
            port.placeEnds();
        }
    }

    /**
     * Attaches the target end of the realizer to the given port; null detaches it.
     */
    public static void setTargetPort(BendFactory port, EdgeRealizer realizer) {
        BendFactory old = realizer.targetNodePort;
        if (old != null) {
            old.edges.remove(realizer);
        }
        realizer.targetNodePort = port;
        if (port != null) {
            port.edges.add(realizer);
            port.placeEnds();
        }
    }

    /**
     * Returns the port at one end of an edge of the given graph, or null.
     */
    public static BendFactory forEnd(LayoutContext graph, Edge edge, boolean atSource) {
        EdgeRealizer realizer = graph.getEdgeRealizerOf(edge);
        return atSource ? getSourcePort(realizer) : getTargetPort(realizer);
    }

    /**
     * Returns whether the port is painted as active on the given graphics: it is when selected.
     */
    public static boolean matchesPaint(BendFactory port, Graphics2D gfx) {
        return port.isSelected();
    }

    /**
     * Returns the colour a port is painted in: its node's line colour, black without a node.
     */
    public static Color portColorOf(BendFactory port) {
        return port.owner != null && port.owner.getLineColor() != null
                ? port.owner.getLineColor() : Color.black;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns whether some edge end is attached to this port.
     */
    public boolean isAnchored() {
        return !edges.isEmpty();
    }

    /**
     * Returns the node realizer this port belongs to, or null.
     */
    public NodeRealizer getOwner() {
        return owner;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Returns the x offset from the node's centre, moved by a running tween.
     */
    public double getX() {
        return tween != null ? tween.getMapping().map(x, y).x : x;
    }

    public double getY() {
        return tween != null ? tween.getMapping().map(x, y).y : y;
    }

    /**
     * Sets the offset from the node's centre; this ends a running tween.
     */
    public void setPoint(Point p) {
        tween = null;
        x = p.x;
        y = p.y;
        placeEnds();
    }

    /**
     * Returns the blendable that runs this port's tween; its mapping is the tween's mapping.
     */
    public Object getBlendable() {
        return blendable;
    }

    /**
     * Sets the tween that moves this port while it is blended.
     */
    public void setTween(Tween tween) {
        this.tween = tween;
    }

    /**
     * Returns the absolute x coordinate, or the offset when the port has no node.
     */
    double absoluteX() {
        return owner == null ? getX() : owner.getCenterX() + getX();
    }

    double absoluteY() {
        return owner == null ? getY() : owner.getCenterY() + getY();
    }

    /**
     * Tests the square of side 2 * RADIUS around the port.
     */
    public boolean containsPoint(double px, double py) {
        return Math.abs(px - absoluteX()) <= RADIUS && Math.abs(py - absoluteY()) <= RADIUS;
    }

    /**
     * Paints the port as a small square in the node's line colour.
     */
    void paint(Graphics2D gfx) {
        gfx.setColor(selected ? Color.red : portColorOf(this));
        gfx.fill(new java.awt.geom.Rectangle2D.Double(absoluteX() - RADIUS,
                absoluteY() - RADIUS, 2 * RADIUS, 2 * RADIUS));
    }

    /**
     * Puts the attached edge ends onto this port.
     */
    void placeEnds() {
        if (owner == null) {
            return;
        }
        for (int i = 0; i < edges.size(); i++) {
            EdgeRealizer er = (EdgeRealizer) edges.get(i);
            if (er.sourceNodePort == this) {
                er.getSourcePort().setOffset(absoluteX() - owner.getX(), absoluteY() - owner.getY());
            }
            if (er.targetNodePort == this) {
                er.getTargetPort().setOffset(absoluteX() - owner.getX(), absoluteY() - owner.getY());
            }
        }
    }

    /**
     * Returns a copy with the same offset and user data, on no node and with no edges.
     */
    BendFactory copy() {
        BendFactory copy = new BendFactory(x, y);
        copy.userData = userData;
        return copy;
    }
}
