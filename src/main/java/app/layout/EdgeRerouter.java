/*
 * Splits an edge at a point picked on it and joins both halves to a chosen node, so one edge
 * becomes two that meet there. routeEdge hit-tests the point through findHitEdge and passes the
 * edge to a RerouteState observer. reroute wraps rerouteEdge in a pre/post event pair. rerouteEdge
 * finds the segment nearest the point and rewires the edge through reconnectEdge, which also
 * handles group inter-edges. It then shares bends and labels between the two realizers and, when
 * the rerouting flag is set, snaps bends that fall inside the node. paintReroute and computeBounds
 * draw and bound a preview copy of an edge.
 */
package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.RowChange;
import geom.Box;
import geom.Point;
import geom.GeometryUtils;
import app.layout.grouping.GroupIndex;
import graph.layout.PolylinePath;

class EdgeRerouter {
    /**
     * Property key under which an inter-edge keeps its target port data; reconnectEdge moves that
     * value from the split edge to the newly created one.
     */
    private static final String targetPortKey = "HierarchyManager.InterEdgeData.TARGET_PORT";
    private boolean enabled = true;
    /**
     * When true, updateTarget and updateSource snap bends lying inside the joint node after a
     * split; it starts out false.
     */
    private boolean rerouting;

    RerouteState createState() {
        return new RerouteState(this, null);
    }

    /**
     * The observer must be a RerouteState or the cast fails; the edge passed on is null when no
     * valid edge was hit at the point.
     */
    void routeEdge( ActionContext ac, double x, double y, GraphObserver observer ) {
        Point p = new Point( x, y );
        Edge e = findHitEdge( ac, p );
        ((RerouteState)observer).rerouteRequested(ac.getGraph(), e, p);
    }

    protected void paintReroute(
            Graphics2D gfx,
            EdgeRealizer realizer,
            Point p ) {
        // A throwaway graph holding copies of the end nodes, so the preview edge can be painted
        // without touching the real graph.
        final LayoutContext graph = new LayoutContext();
        graph.createNode( realizer.getSourceRealizer().createCopy() );
        // A self-loop gets a single node, so firstNode and lastNode below are the same node.
        if( !realizer.getEdge().isSelfLoop() ) {
            graph.createNode(realizer.getTargetRealizer().createCopy());
        }
        EdgeRealizer er = realizer.createCopy();
        er.setSourcePort( new HiddenPort( er.getSourcePort() ) );
        er.setTargetPort( new HiddenPort( er.getTargetPort() ) );
        graph.createEdgeWithRealizer( graph.firstNode(), graph.lastNode(), er );
        er.setPreview( true );
        er.paint( gfx );
    }

    protected Rectangle computeBounds(
            EdgeRealizer realizer, Point p ) {
        Rectangle2D.Double rect = new Rectangle2D.Double( 0,0,-1,-1);
        realizer.addBoundsTo( rect );
        realizer.getSourceRealizer().addBoundsTo(rect);
        realizer.getTargetRealizer().addBoundsTo(rect);
        // Floors the top-left corner and ceils the bottom-right one so the int rectangle covers
        // fractional bounds: x from 1.2 to 5.7 gives x=1 and width 6-1=5.
        int x = (int)Math.floor(rect.getX());
        int y = (int)Math.floor(rect.getY());
        int wx = (int)Math.ceil(rect.getX() + rect.getWidth());
        int wy =  (int)Math.ceil(rect.getY() + rect.getHeight());
        return new Rectangle( x, y, wx-x, wy-y );
    }

    /**
     * Returns whether or not this is enabled.
     */
    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Sets whether or not this is enabled.
     */
    public void setEnabled( boolean enabled ) {
        this.enabled = enabled;
    }

    /**
     * Returns the hit edge only if it belongs to the action's graph and the point lies outside
     * both of its ends; otherwise it returns null.
     */
    protected Edge findHitEdge(ActionContext ac, Point p ) {
        double x = p.getX();
        double y = p.getY();
        Edge e = hitTest(ac, x, y );
        LayoutContext g = ac.getGraph();
        if( e != null && e.getGraph() == g ) {
            EdgeRealizer er = g.getEdgeRealizerOf( e );
            // hits inside the end nodes or on the end ports do not count
            BendFactory port = BendFactory.getSourcePort( er );
            // Without a port at this end, the end node's own bounds are tested instead.
            if( port == null ? !g.getNodeRealizerOf( e.getSource() ).containsPoint(x,y) : !port.containsPoint(x,y) ) {
                port = BendFactory.getTargetPort(er);
                if( port == null ? !g.getNodeRealizerOf( e.getTarget() ).containsPoint(x,y) : !port.containsPoint(x,y) ) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Maps a pick result to an edge: an edge hit directly, or the edge owning a hit port, bend or
     * label. For those three the edge's realizer must also be valid and contain the point,
     * otherwise null.
     */
    private Edge hitTest( ActionContext ac, double x, double y ) {
        HitResult h = hitTestAt( ac, x, y );
        if( h.isEdge() ) {
            return h.getEdge();
        }
        if( h.isPort() ) {
            Edge e = h.getPort().getOwner().getEdge();
            LayoutContext g = ac.getGraph();
            EdgeRealizer er = g.getEdgeRealizerOf( e );
            if( er.isValid() && er.containsPoint(x,y)) {
                return e;
            }
        } else if( h.isBend() ) {
            Edge e = h.getBend().getEdge();
            LayoutContext g = ac.getGraph();
            EdgeRealizer er = g.getEdgeRealizerOf( e );
            if( er.isValid() && er.containsPoint(x,y)) {
                return e;
            }
        }else if( h.isLabel() ) {
            EdgeRealizer er = h.getLabel().getEdgeRealizer();
            if( er.isValid() && er.containsPoint(x,y)) {
                return er.getEdge();
            }
        }
        return null;
    }

    protected void reroute(
            LayoutContext graph, Edge edge, Point p, Node n ) {
        // firePostEvent runs in finally, so the events stay paired even if rerouting throws.
        graph.firePreEvent();
        try {
            rerouteEdge( graph, edge, p, n );
        } finally {
            graph.firePostEvent();
        }
    }

    private void rerouteEdge( LayoutContext graph, Edge edge, Point p, Node target ) {
        final RowChange ec = new RowChange( edge );
        graph.backupEdgeRealizers( ec.edges() );
        EdgeRealizer oldERealizer = graph.getEdgeRealizerOf(edge);
        // Label boxes are recorded before anything changes, so each label can later be matched
        // against its original place.
        Box [] boxes = new Box[oldERealizer.labelCount()];
        for(int i=0; i<boxes.length; i++ ) {
            boxes[i] = oldERealizer.getLabel(i).getBox();
        }
        // The copy becomes the realizer of the second edge that reconnectEdge creates.
        EdgeRealizer er = oldERealizer.createCopy();
        // Segment i runs from the previous point (the source port for i=0) to bend i; an index
        // equal to bendCount is the last segment, ending at the target port.
        int index = findClosestSegment( oldERealizer, p );
        if( index > -1 ) {
            // For non-self-loop polyline edges p is moved onto the chosen segment; otherwise p is
            // kept.
            p = computeBendPoint( graph, edge, oldERealizer, index, p );
            reconnectEdge( graph, edge, target, er );
            // After reconnection l is the half ending at the joint node and r the half starting
            // from it; which realizer is which depends on how reconnectEdge rewired the original
            // edge.
            boolean swapped = edge.getTarget() == target;
            EdgeRealizer l = swapped ? oldERealizer : er;
            EdgeRealizer r = swapped ? er : oldERealizer;
            // split the bends at the segment closest to the reroute point
            if( index < 1 ) {
                l.clearBends();
            } else if( index > oldERealizer.bendCount() - 1 ) {
                r.clearBends();
            } else {
                // Both loops remove from the highest index down, so a removal never shifts a bend
                // that is still to be removed.
                for( int i=l.bendCount()-1; i>=index; i-- ) {
                    l.removeBend( l.getBend( i ));
                }
                for( int i=index; i>0; i-- ) {
                    r.removeBend( r.getBend( i-1 ));
                }
            }
        } else {
            // No segment was found, so the edge is only reconnected and no bends are shared out.
            reconnectEdge( graph, edge, target, er );
        }
        boolean swapped = edge.getTarget() == target;
        EdgeRealizer l = swapped ? oldERealizer : er;
        EdgeRealizer r = swapped ? er : oldERealizer;
        NodeRealizer nr = graph.getNodeRealizerOf( target );
        // The joint point is kept only if it lies inside the target node's realizer; otherwise the
        // realizer's x and y are used.
        p = nr.containsPoint( p.getX(), p.getY() ) ?
                p :
                new Point( nr.getX(), nr.getY() );
        graph.setSourcePoint( r.getEdge(), p );
        graph.setTargetPoint( l.getEdge(), p );
        // Detaches the joint ends from their node ports, now that both halves meet at p.
        BendFactory.setSourcePort(null, r );
        BendFactory.setTargetPort(null, l );
        // each label stays on the realizer where it is closest to its old position
        for( int i=boxes.length; i-- > 0; ) {
            // Going from the last label down keeps removeLabel(i) from shifting any label not yet
            // visited; distance compares squared center distances.
            EdgeLabel oldLabel = oldERealizer.getLabel(i);
            EdgeLabel newLabel = er.getLabel(i);
            if( distance( boxes[i], oldLabel.getBox() ) > distance( boxes[i],
                    newLabel.getBox() ) ) {
                newLabel.setPosition(newLabel.findPosition(boxes[i]));
                oldERealizer.removeLabel( i );
            } else {
                oldLabel.setPosition(oldLabel.findPosition(boxes[i]));
                er.removeLabel( i );
            }
        }
        // Both halves are snapped at the joint node: the original edge and the new edge's end
        // there.
        updateTarget(graph, edge, target);
        updateSource(graph, er.getEdge(), target);
    }

    /**
     * Rewires e so it reaches n and creates a second edge with er for the remaining part, keeping
     * the group index bookkeeping in step for inter-edges.
     */
    private static void reconnectEdge(
            LayoutContext g, Edge e, Node n, EdgeRealizer er ) {
        final GroupIndex gs = g.getGroupIndex();
        if( gs != null && gs.isInterEdge(e)) {
            // The visible target is the real one: e now ends at n and the new edge runs from n to
            // that target.
            if( e.getTarget() == gs.getRealTarget( e )) {
                Node t = e.getTarget();
                gs.setGroupEnds( e, gs.getRealSource( e ), n );
                g.createEdgeWithRealizer( n, t, er );
                return;
            }
            // The visible source is the real one: e now starts at n and the new edge runs from the
            // old source to n.
            if( e.getSource() == gs.getRealSource( e )) {
                Node t = e.getSource();
                gs.setGroupEnds( e, n, gs.getRealTarget( e ) );
                g.createEdgeWithRealizer( t, n, er );
                return;
            }
            {
                // Neither visible end is real. The port attribute is read before rewiring, and the
                // new edge is registered with n and the real target. Any attribute found then
                // moves to the new edge.
                Object attr = gs.getInterEdgeData(e).
                        getProperty( targetPortKey );
                Node t = gs.getRealTarget( e );
                Node to = e.getTarget();
                gs.setGroupEnds( e, gs.getRealSource( e ), n );
                Edge ne = g.createEdgeWithRealizer( n, to, er );
                gs.register( ne, n, t );
                if( attr == null ) return;
                gs.getInterEdgeData( e ).removeAttribute( targetPortKey );
                gs.getInterEdgeData( ne ).setProperty( targetPortKey, attr );
                return;
            }
        } else {
            // Plain edges: e now runs from its source to n and the new edge from n to the old
            // target.
            Node t = e.getTarget();
            g.reconnectEdgeSimple(
                    e, e.getSource(), n );
            g.createEdgeWithRealizer( n, t, er );
        }
    }

    /**
     * Squared distance between box centers, which is enough to tell which box is closer.
     */
    private static double distance( Box b1, Box b2 ) {
        Point p1 = b1.getCenter();
        Point p2 = b2.getCenter();
        double dx = p2.getX() - p1.getX();
        double dy = p2.getY() - p1.getY();
        return dx*dx+dy*dy;
    }

    /**
     * Picks the segment nearest p by squared point-to-segment distance, from the source port
     * through each bend to the target port. Only a strictly smaller distance wins, so ties keep
     * the earlier segment, and ret stays -1 until a comparison succeeds.
     */
    protected int findClosestSegment(
            EdgeRealizer realizer, Point p ) {
        int ret = -1;
        double dist = Double.POSITIVE_INFINITY;
        double px   = p.getX();
        double py   = p.getY();
        Port sp = realizer.getSourcePort();
        NodeRealizer sr = realizer.getSourceRealizer();
        double sx = sp.absoluteX( sr );
        double sy = sp.absoluteY( sr );
        double ex;
        double ey;
        int index = 0;
        for( Walker bi = realizer.bends(); bi.ok(); index++ ) {
            Bend b = bi.bend();
            ex = b.getX();
            ey = b.getY();
            double d = Line2D.ptSegDistSq( sx, sy, ex, ey, px, py );
            if( dist > d ) {
                dist = d;
                ret = index;
            }
            sx = ex;
            sy = ey;
            bi.next();
        }
        Port tp = realizer.getTargetPort();
        NodeRealizer tr = realizer.getTargetRealizer();
        ex = tp.absoluteX( tr );
        ey = tp.absoluteY( tr );
        // The last segment gets index bendCount; with no bends this is segment 0.
        if( dist > Line2D.ptSegDistSq( sx, sy, ex, ey, px, py ) ) {
            ret = index;
        }
        return ret;
    }

    /**
     * Walks segments from the edge's source point until it reaches segment index and returns
     * pointOnSegment of p for it; an index equal to the bend count uses the segment to the target
     * point.
     */
    private static Point computeBendPoint(
            LayoutContext g, Edge edge, EdgeRealizer oldERealizer, int index, Point p ) {
        final double px = p.getX();
        final double py = p.getY();
        if( !edge.isSelfLoop() &&
            oldERealizer instanceof PolylinePath ) {
            Point lp = g.getSourcePoint( edge );
            int i=0;
            for( Walker bi = oldERealizer.bends(); bi.ok(); i++ ) {
                Bend bend = bi.bend();
                Point bp = new Point( bend.getX(), bend.getY() );
                if( index == i ) {
                    return GeometryUtils.pointOnSegment(
                            px, py, lp.getX(), lp.getY(), bp.getX(), bp.getY() );
                } else {
                    lp = bp;
                }
                bi.next();
            }
            Point tp = g.getTargetPoint( edge );
            return GeometryUtils.pointOnSegment(
                    px, py, lp.getX(), lp.getY(), tp.getX(), tp.getY() );
        } else {
            return p;
        }
    }

    protected void updateTarget(LayoutContext g, Edge e, Node target ) {
        updateIfNeeded(g, e, target);
    }

    protected void updateSource( LayoutContext g, Edge e, Node n ) {
        updateIfNeeded(g, e, n);
    }

    /**
     * Snaps only when the rerouting flag is on and the edge's realizer is eligible.
     */
    private void updateIfNeeded(LayoutContext g, Edge e, Node n) {
        if( isRerouting() && isEligible(g, e, n) ) {
            snapBends( g, e, n );
        }
    }

    public boolean isRerouting() {
        return rerouting;
    }

    public void setRerouting( boolean rerouting ) {
        this.rerouting = rerouting;
    }

    /**
     * Only polyline realizers, or
     * configurable ones registered with a path calculator, are eligible.
     */
    protected boolean isEligible(LayoutContext g, Edge e, Node n) {
        EdgeRealizer er = g.getEdgeRealizerOf(e);
        if( er instanceof PolylinePath ) {
            return true;
        } else if( er instanceof ProfiledEdgeRealizer ) {
            // Looks up the object registered as a PathCalculator for the realizer's config name.
            Object o = ProfiledEdgeRealizer.getRegistry().getByType(
                    ((ProfiledEdgeRealizer)er).getConfigName(),
                    PathCalculator.class
                    );
            return o instanceof PathCalculator ||
                    o instanceof DelegatingPathCalculator;
        } else {
            return false;
        }
    }

    /**
     * Moves the edge end at the given node onto the bends lying inside that node
     * and removes those bends.
     */
    protected void snapBends(LayoutContext g, Edge e, Node n ) {
        final EdgeRealizer er = g.getEdgeRealizerOf( e );
        NodeRealizer nr = g.getNodeRealizerOf(n);
        // Source end: bends are taken from the first forward, each inside bend becoming the new
        // source point before it is removed.
        if( e.getSource() == n ) {
            if( BendFactory.getSourcePort(er) != null ) {
                return;
            }
            // Stops at the first bend outside the node, once the minimum bend count is reached, or
            // when a removal fails. It does nothing if the end is attached to a node port.
            for( Walker bi=er.bends(); bi.ok(); bi.next() ) {
                if( er.bendCount() <= er.getFixedCount() )
                    return;
                Bend b = bi.bend();
                if( !nr.containsPoint(b.getX(),b.getY()) )
                    return;
                g.setSourcePoint( e, b.getPoint() );
                if( er.removeBend(b) == null ){
                    return;
                }
            }
            return;
        }
        if( BendFactory.getTargetPort(er) != null ) {
            return;
        }
        // Target end mirrors the source case, walking back from the last bend and moving the
        // target point instead.
        Walker bi = er.bends();
        bi.toLast();
        for( ; bi.ok(); bi.retreat() ) {
            if( er.bendCount() <= er.getFixedCount() )
                return;
            Bend b = bi.bend();
            if( !nr.containsPoint(b.getX(),b.getY()) )
                return;
            g.setTargetPoint( e, b.getPoint() );
            if( er.removeBend(b) == null ){
                return;
            }
        }

    }

    private static HitResult hitTestAt( ActionContext ac, double x, double y ) {
        return ac.pick(x,y,-1, true);
    }
}
