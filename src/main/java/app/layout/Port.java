/*
 * Stores an edge end's offset from its node and derives absolute positions as node x/y plus
 * offset. The node is either the NodeRealizer passed in or, for isNear and getAnchorPoint, the
 * owner's source or target realizer, depending on whether this port is the owner's source port.
 * The offset setters ask the owning edge to refresh before the values change. writeState and
 * readState store the offsets as floats after a version byte.
 */
package app.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import geom.Point;
import graph.io.gml.VersionMismatchException;

/**
 * Connection point of an edge end.
 *
 * <p>An {@code offsetX}/{@code offsetY} record the offset from the
 * coordinates of the node the port belongs to.
 * <p>Operations include containment testing, painting, proximity detection,
 * coordinate queries, and state I/O.</p>
 */

public class Port {

    public Port() {
        this(0,0);
    }

    public Port(double x, double y) {
        offsetX = x;
        offsetY = y;
    }

    public Port(Port port) {
        this(port.offsetX, port.offsetY);
    }

    public Port copyPort() {
        return new Port(offsetX, offsetY);
    }

    /**
     * Turns the offset a quarter turn, so (3,4) becomes (4,-3).
     */
    public Port rotate90() {
        return new Port(getOffsetY(), -getOffsetX());
    }

    void setOwner(EdgeRealizer owner) {
        this.owner = owner;
    }

    public EdgeRealizer getOwner() {
        return owner;
    }

    public boolean containsIn(NodeRealizer node, double x, double y, double w, double h, Point2D p) {
        return node.contains(x, y, w, h, p);
    }

    public void paint(Graphics2D gfx, NodeRealizer info) {
        // paint only if the owning edge allows it
        if ( EdgeRealizer.isPaintable(owner, gfx) ) {
            Rectangle2D.Double r = RenderContext.getInstance().rect;
            r.height = 6;
            r.width = 6;
            r.x = absoluteX(info) - r.width / 2;
            r.y = absoluteY(info) - r.height / 2;
            gfx.setColor(Color.black);
            gfx.fill(r);
        }
    }

    protected void refreshOwner() {
        if ( owner != null ) {
            owner.refresh();
        }
    }

    /**
     * Needs a non-null owner. The test is a square of half-width 3: for a port at (10,10), (13,7)
     * is near but (13.5,10) is not.
     */
    public boolean isNear(double x, double y) {
        if ( owner.isConnected() ) {
            double ox, oy;
            NodeRealizer info ;
            // Identity decides the side; any port that is not the source port is treated as the
            // target port.
            if ( owner.getSourcePort() == this ) {
                info = owner.getSourceRealizer();
            } else {
                info = owner.getTargetRealizer();
            }
            ox = absoluteX(info);
            oy = absoluteY(info);
            final double tolerance = 3;
            return ( ox - tolerance <= x  )
                && ( ox + tolerance >= x )
                && ( oy - tolerance <= y )
                && ( oy + tolerance >= y );
        }
        return false;
    }

    Point getAnchorPoint() {
        NodeRealizer info ;
        // Unlike isNear, this does not check isConnected first.
        if (owner.getSourcePort() == this) {
            info = owner.getSourceRealizer();
        } else {
            info = owner.getTargetRealizer();
        }
        return new Point(absoluteX(info), absoluteY(info));
    }

    public void addToBounds(Rectangle2D r, NodeRealizer info) {
        r.add(absoluteX(info), absoluteY(info));
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    public double absoluteX(NodeRealizer info) {
        return info.getX()+this.offsetX;
    }

    public double absoluteY(NodeRealizer info) {
        return info.getY()+this.offsetY;
    }

    public void setOffsetX(double x) {
        // The owner is refreshed before the offset changes, here and in the other two setters.
        refreshOwner();
        offsetX = x;
    }

    public void setOffsetY(double y) {
        refreshOwner();
        offsetY = y;
    }

    public void setOffset(double x, double y) {
        refreshOwner();
        offsetX = x;
        offsetY = y;
    }

    public void writeState(ObjectOutputStream stream) throws IOException {
        // Version byte 1 precedes the offsets, which are narrowed to float.
        stream.writeByte(1);
        stream.writeFloat((float)  offsetX);
        stream.writeFloat((float)  offsetY);
    }

    public void readState(ObjectInputStream stream)throws IOException,
                                                          ClassNotFoundException
    {
        // Version 0 carries one extra byte before the offsets, which is read and dropped; any
        // version other than 0 or 1 throws VersionMismatchException.
        int version = stream.readByte();
        switch(version) {
            case 0:
                stream.readByte(); // skipped
                offsetX = stream.readFloat();
                offsetY = stream.readFloat();
                break;
            case 1:
                offsetX = stream.readFloat();
                offsetY = stream.readFloat();
                break;
            default: throw new VersionMismatchException();
        }
    }

    public String toString() {
        final StringBuffer result = new StringBuffer();
        result.append("Port: (");
        result.append(getOffsetX());
        result.append(',');
        result.append(getOffsetY());
        result.append(')');
        return result.toString();
    }

    /**
     * Offsets are relative to the owning node's x and y; no constructor sets owner, and setOwner
     * does.
     */
    protected double offsetX, offsetY;
    protected EdgeRealizer owner;
}
