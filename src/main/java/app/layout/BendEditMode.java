/*
 * Runs an orthogonal bend-editing session on one edge at a time, driven by press, drag and release
 * of the left mouse button. On press the code hit-tests for a bend or an edge, makes the path
 * orthogonal with simplifyPath, inserts bends where needed and fills segmentPairs with the ends
 * that must move together, narrowing pathBounds for ends tied to node ports. Each drag clamps the
 * pointer to pathBounds, optionally snaps it, and moves every pair by its offset from pressPoint.
 * Release applies a last move, tidies the path and hands control back to the parent mode. A press
 * must come first, since pressPoint, activePath and the pairs are set only there.
 */
package app.layout;

import geom.Point;
import geom.Vector2;
import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.RowChange;
import app.util.NullMarker;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Relies on view, mouse, dragEvent and releaseEvent from BaseMouseMode; segmentPairs being
 * non-empty after a press is what turns the later drag and release into real edits.
 */
public class BendEditMode extends BaseMouseMode
{

    /**
     * Realizer of the edge being edited; set only when a press produced at least one pair, and
     * cleared on release or reset.
     */
    private EdgeRealizer activePath;
    /**
     * Segments shorter than 3 units at the ends are dropped in simplifyPath.
     */
    private static final double MIN_SEGMENT_LENGTH = 3;
    /**
     * When true, bends picked or inserted on press are marked selected so the user sees which
     * bends move.
     */
    private boolean selectNewBends = true;
    /**
     * When true, a press on the first or last segment inserts new bends there instead of dragging
     * the segment together with its port.
     */
    private boolean extendAtEnds = true;
    /**
     * Pairs built on press; each drag moves all of them, and they are cleared on release and on
     * reset, so an empty list means no session is running.
     */
    private List segmentPairs = new ArrayList(3);
    /**
     * Created lazily by getGraphState; it supplies snapping and drag handles when stateTracking is
     * on.
     */
    private GraphEditState graphState;
    /**
     * When true, every selected bend of the edit graph is deselected on each press before new
     * bends are picked.
     */
    private boolean deselectBendsOnPress = true;
    /**
     * When true, every selected edge is deselected on each press.
     */
    private boolean deselectEdgesOnPress = true;
    /**
     * Chooses between two drag paths: with tracking, graphState snaps the pointer; without it,
     * each pair is checked through a DragState.
     */
    private boolean stateTracking = true;
    /**
     * Press position as passed to mousePressedLeft; each drag offset is measured from it, not from
     * the previous drag event.
     */
    private Point pressPoint;
    /**
     * Region the dragged position is clamped to; replaced by a fresh Bounds on each press and then
     * only narrowed by constrainBounds.
     */
    private Bounds pathBounds = new Bounds();
    /**
     * When true, release also calls updateSegments, which strips bends lying inside the source or
     * target node.
     */
    private boolean reshaping;
    /**
     * Last event position, kept so cancelEditing can replay a release at the point where the
     * pointer was last seen.
     */
    private double lastX;
    private double lastY;
    /**
     * Observer on the edit graph that exists only during a session; null outside it, which is how
     * press and reactivateParent tell whether it is registered.
     */
    private GraphObserver pathListener;
    /**
     * Listens to the view's "Graph2D" property during a session.
     */
    private PropertyChangeListener graphChangeListener;
    /**
     * Defaults to the Ctrl key; while any bit of this mask is held, drag and release skip
     * snapping.
     */
    private int modifierMask = InputEvent.CTRL_MASK;

    public BendEditMode()
    {
        // Created once so the same instance can be added on each press and removed again in
        // reactivateParent.
        graphChangeListener = new GraphChangeListener(this);
    }


    public boolean getReshaping()
    {
        return reshaping;
    }


    public void setReshaping(boolean reshaping) {
        this.reshaping = reshaping;
    }


    public boolean getDeselectBendsOnPress()
    {
        return deselectBendsOnPress;
    }


    public void setDeselectBendsOnPress(boolean deselectBendsOnPress) {
        this.deselectBendsOnPress = deselectBendsOnPress;
    }


    public boolean getDeselectEdgesOnPress() {
        return deselectEdgesOnPress;
    }


    public void setDeselectEdgesOnPress(boolean deselectEdgesOnPress) {
        this.deselectEdgesOnPress = deselectEdgesOnPress;
    }


    /**
     * mask für SnapLines and Grids
     */
    public int getModifierMask()
    {
        return modifierMask;
    }


    /**
     * mask für SnapLines and Grids
     */
    public void setModifierMask(int modifierMask)
    {
        this.modifierMask = modifierMask;
    }


    protected boolean isModifierPressed(MouseEvent e)
    {
        // A null event counts as not pressed; any single bit shared with the mask is enough.
        return e != null && (e.getModifiers() & getModifierMask()) != 0;
    }


    public GraphEditState getGraphState()
    {
        // Built on first use so that a subclass override of createGraphState takes effect.
        if (graphState == null)
        {
            graphState = createGraphState();
        }
        return graphState;
    }


    public void setGraphState(GraphEditState g)
    {
        if (graphState != null)
        {
            // The replaced state is cleared so its handles do not linger; the new state is taken
            // as given.
            graphState.clear();
        }
        this.graphState = g;
    }


    public boolean getStateTracking()
    {
        return stateTracking;
    }


    public void setStateTracking(boolean stateTracking) {
        this.stateTracking = stateTracking;
    }


    protected GraphEditState createGraphState() {
        // Limits the state to edges and bends; nodes, labels, ports and bounds are not handled by
        // it.
        GraphEditState gstate = new GraphEditState(view);
        gstate.setHandleNodes(false);
        gstate.setHandleEdges(true);
        gstate.setHandleLabels(false);
        gstate.setHandleBends(true);
        gstate.setHandlePorts(false);
        gstate.setHandleBounds(false);
        return gstate;
    }


    public boolean getExtendAtEnds()
    {
        return extendAtEnds;
    }


    public void setExtendAtEnds(boolean extendAtEnds) {
        this.extendAtEnds = extendAtEnds;
    }


    public boolean getSelectNewBends()
    {
        return selectNewBends;
    }


    public void setSelectNewBends(boolean selectNewBends) {
        this.selectNewBends = selectNewBends;
    }


    /**
     * Starts a session: resets selections, backs up the hit edge's realizer, builds the segment
     * pairs and registers listeners, or hands back to the parent at once when no pair could be
     * built.
     */
    public void mousePressedLeft(double eventX, double eventY) {
        lastX = eventX;
        lastY = eventY;
        pressPoint = new Point(eventX, eventY);

        // A bend hit takes precedence over an edge hit; with neither, no pairs are built and the
        // session ends below.
        HitResult results = hitTest(eventX, eventY);

        activePath = null;
        Bend bend = results.getBend();

        if (getStateTracking() && getGraphState() != null) {
            getGraphState().setView(view);
        }

        // Pairs left from a previous session would otherwise be moved again by this drag.
        segmentPairs.clear();

        if (deselectBendsOnPress) {
            for (Walker i = getEditGraph().getSelectedBends(); i.ok(); i.next()) {
                Bend b = i.bend();
                b.setSelected(false);
            }
        }
        if (deselectEdgesOnPress) {
            for (EdgeIterator i = getEditGraph().getSelectedEdgeCursor(); i.ok(); i.next()) {
                Edge e = i.edge();
                getEditGraph().setSelected(e, false);
            }
        }
        // A fresh Bounds per press is needed because constrainBounds only tightens limits, so
        // reused bounds would keep the limits of the previous edge.
        pathBounds = new Bounds();
        EdgeRealizer pathForState = null;
        if (bend != null) {
            // The edge's realizer is backed up before placeNewBend changes its bends.
            getEditGraph().backupEdgeRealizers(new RowChange(bend.getEdge()).edges());

            pathForState = getEditGraph().getEdgeRealizerOf(bend.getEdge());
            placeNewBend(pathBounds, pathForState, bend, segmentPairs);
        } else {
            Edge edge = results.getEdge();
            if (edge != null) {
                // Same backup for a plain edge hit, before placeBendsForSegment may insert bends.
                getEditGraph().backupEdgeRealizers(new RowChange(edge).edges());
                pathForState = getEditGraph().getEdgeRealizerOf(edge);
                placeBendsForSegment(pathBounds, pathForState, eventX, eventY,
                        segmentPairs);
            }
        }

        // No pairs means nothing can be dragged, for example a press on empty space or on a
        // zero-length edge with bend insertion off; the mode returns control to its parent.
        if (segmentPairs.isEmpty()) {
            activePath = null;
            reactivateParent();
            return;
        }

        activePath = pathForState;

        if (getGraphState() != null && getStateTracking()) {
            getGraphState().setView(view);
            // PortEndpoint and NodeMover ends are collected into separate sets for
            // graphState.start; one end may appear in several pairs, which the sets absorb.
            Set gsNodes = new HashSet();
            Set gsPorts = new HashSet();

            for (SegmentPair p : (Iterable<SegmentPair>) segmentPairs) {
                if (p.getSecond() instanceof PortEndpoint) {
                    gsPorts.add(p.getSecond());
                } else if (p.getSecond() instanceof NodeMover) {
                    gsNodes.add(p.getSecond());
                }
                if (p.getFirst() instanceof PortEndpoint) {
                    gsPorts.add(p.getFirst());
                } else if (p.getFirst() instanceof NodeMover) {
                    gsNodes.add(p.getFirst());
                }
            }
            // Passes an empty first set, so no extra items beyond these ports and nodes are handed
            // to the graph state.
            getGraphState().start(pressPoint, Collections.EMPTY_SET, gsPorts,
                    gsNodes, NullMarker.of(null));

            // needsOffsetHandle stays true only if no movable SegmentHandle is found, in which case
            // one OffsetHandle is added instead.
            boolean needsOffsetHandle = true;

            for (SegmentPair p : (Iterable<SegmentPair>) segmentPairs) {
                getGraphState().add(p);
                byte dir = orientationOf(p);
                PairEnd pe = p.getFirst();
                if (pe instanceof SegmentHandle &&
                        ((SegmentHandle) pe).isMovable()) {
                    getGraphState().add(createBendHandle(
                            (SegmentHandle) pe, dir));

                    needsOffsetHandle = false;
                }
                pe = p.getSecond();
                if (pe instanceof SegmentHandle &&
                        ((SegmentHandle) pe).isMovable()) {
                    getGraphState().add(createBendHandle(
                            (SegmentHandle) pe, dir));

                    needsOffsetHandle = false;
                }
            }

            if (needsOffsetHandle) {
                // Fallback so the state always holds at least one drag handle when no end of any
                // pair is a movable SegmentHandle.
                getGraphState().add(new OffsetHandle(this, Double.MAX_VALUE));
            }
        }

        // Registered once per session; reactivateParent removes it and sets it back to null, so
        // the next press adds a new one.
        if (pathListener == null)
        {
            pathListener = new PathObserver(this);
            getEditGraph().addObserver(pathListener);
        }
        view.addPropertyChangeListener("Graph2D", graphChangeListener);
        // Marks the session as active; cancelEditing checks this flag before it replays a release.
        setEditing(true);

    }

    /**
     * Beendet eine Edit-Session (für Klassen, die von BendEditMode erben). Wir simulieren
     * einen mouse-release, damit der Graph auf einen definierten Status gesetzt wird (Bends genormt, etc).
     */
    public void cancelEditing() {
        // Replays a left release at the last pointer position, so the pending move, path tidying
        // and listener removal all run as in a normal release.
        if (isEditing() == true) {
            mouseReleasedLeft(lastX, lastY);
        }
    }


    /**
     * Ends a session without the final move or path tidying that a release would apply; reached
     * from helper classes through resetEditingOf.
     */
    private void resetEditing() {
        if (getGraphState() != null && getStateTracking()) {
            getGraphState().clear();
        }
        setEditing(false);
        activePath = null;
        segmentPairs.clear();
        reactivateParent();
    }


    public void reactivateParent()
    {
        // The null check lets this run more than once, or after a press that built no pairs,
        // without removing the observer twice.
        if (pathListener != null)
        {
            getEditGraph().removeObserver(pathListener);
            pathListener = null;
        }
        view.removePropertyChangeListener("Graph2D", graphChangeListener);
        super.reactivateParent();
    }


    private BendHandle createBendHandle(SegmentHandle p, byte orientation) {
        // Wraps a movable SegmentHandle end in a bend handle that keeps the pair's orientation
        // byte.
        return new BendHandleImpl(this, Double.MAX_VALUE, p, orientation);
    }


    protected EdgeRealizer getActivePath()
    {
        return activePath;
    }


    /**
     * Wählt den nächstgelegenen Bend oder fügt neue Bends ein und erzeugt die segmentPairs
     * samt Beschränkung des Zieh-Bereichs.
     */
    protected Bend placeNewBend(Bounds bounds, EdgeRealizer polyline, Bend nearestBend, Collection newSegmentPairs)
    {
        // Uses the mouse's current position converted to world units, not a position passed in by
        // the caller.
        double x = view.worldX(mouse.getX());
        double y = view.worldY(mouse.getY());

        // The path is made orthogonal first, so bend indices and the alternating parity used below
        // describe real horizontal and vertical segments.
        boolean firstHorizontal = simplifyPath(polyline);
        Bend resultBend = polyline.getFirstBend();
        // Linear scan for the existing bend closest to the pointer; with no bends resultBend stays
        // the first bend and minDistance stays at its maximum.
        double minDistance = Double.MAX_VALUE;
        for (int i = 0, n = polyline.bendCount(); i < n; ++i)
        {
            Bend runner = polyline.getBend(i);
            double distance = Point.distance(x, y, runner.getX(), runner.getY());
            if (distance < minDistance)
            {
                minDistance = distance;
                resultBend = runner;
            }
        }
        // Only a bend closer than 10 units is taken. Example: a bend at (50,50) and a pointer at
        // (56,58) are exactly 10 apart, so two new bends are inserted instead.
        if (minDistance < 10)
        {
            nearestBend = resultBend;
        } else
        {
            int nearestToSegment = polyline.segmentIndex(x, y);
            // An index of 0 or below inserts nothing, and nearestBend stays the bend passed in
            // from the hit test.
            if (nearestToSegment > 0)
            {
                // The pointer lies on the last segment: two bends are added at the last bend.
                // Segment k otherwise ends at bend k - 1, and two bends are inserted before it.
                if (nearestToSegment > polyline.bendCount())
                {
                    // Index bendCount resolves to the last bend, so both new bends are placed on
                    // top of it and the first one is the bend to drag.
                    Point theTargetPoint = pointAt(polyline, polyline.bendCount());
                    nearestBend = polyline.addBend(theTargetPoint.getX(), theTargetPoint.getY());
                    polyline.addBend(polyline.getLastBend().getX(), polyline.getLastBend().getY());
                } else
                {
                    // Bend k - 1 ends segment k; two bends are inserted at its location through
                    // insertBend, and the first inserted becomes the dragged bend.
                    Bend nextBend = polyline.getBend(nearestToSegment - 1);
                    nearestBend = polyline.insertBend(nextBend.getX(), nextBend.getY(), nextBend, 1);
                    polyline.insertBend(nextBend.getX(), nextBend.getY(), nextBend, 1);
                }
            }
        }
        if (nearestBend != null && selectNewBends)
        {
            nearestBend.setSelected(true);
        }
        if (nearestBend != null)
        {
            // The neighbours decide what each pair ends in: a bend on that side gives a
            // PortEndpoint, and no bend gives a SegmentHandle on the port.
            int bendIndex = indexOfBend(polyline, nearestBend);

            boolean hasBendAtSource = bendIndex > 0;
            boolean hasBendAtTarget = bendIndex < polyline.bendCount() - 1;
            // Parity is taken on the bend index. Example: with firstHorizontal true, bend 1 gives
            // isVertical true and bend 0 gives false.
            boolean isVertical = firstHorizontal == (bendIndex % 2 == 1);

            // The picked bend is the shared first end of both pairs built below.
            PortEndpoint start = new PortEndpoint(nearestBend, new Point(nearestBend.getX(), nearestBend.getY()), (byte) 3);

            if (hasBendAtSource)
            {
                Bend b = polyline.getBend(bendIndex - 1);
                // The segment towards the source gets byte 1 when vertical and 2 otherwise; the
                // segment towards the target below uses the opposite value, since the two segments
                // meeting at the bend alternate.
                PairEnd end = new PortEndpoint(b, new Point(b.getX(), b.getY()), isVertical == true ? (byte) 1 : (byte) 2);
                newSegmentPairs.add(new SegmentPair(start, end));
            } else
            {
                // At the source end the segment is dragged with the source port, so the bounds
                // keep that port within its node, along y for a horizontal segment and along x for
                // a vertical one.
                PairEnd end = new SegmentHandle(BendFactory.getSourcePort(polyline), polyline.getSourcePort(), pointAt(polyline, 0), isVertical == true ? (byte) 1 : (byte) 2);
                constrainBounds(bounds, x, y, polyline.getSourceRealizer(), polyline.getSourcePort(), !isVertical, isVertical);
                newSegmentPairs.add(new SegmentPair(start, end));
            }
            if (hasBendAtTarget)
            {
                Bend b = polyline.getBend(bendIndex + 1);
                PairEnd end = new PortEndpoint(b, new Point(b.getX(), b.getY()), isVertical == false ? (byte) 1 : (byte) 2);
                newSegmentPairs.add(new SegmentPair(start, end));
            } else
            {
                PairEnd end = new SegmentHandle(BendFactory.getTargetPort(polyline), polyline.getTargetPort(), pointAt(polyline, polyline.bendCount() + 1), isVertical == false ? (byte) 1 : (byte) 2);
                // Same for the target end, with the constrained axes swapped because the segment
                // on this side has the other orientation.
                constrainBounds(bounds, x, y, polyline.getTargetRealizer(), polyline.getTargetPort(), isVertical, !isVertical);
                newSegmentPairs.add(new SegmentPair(start, end));
            }
        }
        getEditGraph().paintOverlays();


        // Returns the picked or inserted bend, or the bend passed in when nothing closer was
        // picked or inserted; this may be null.
        return nearestBend;
    }


    /**
     * Setzt auf einer vorhanden Kante Punkte (wenn nötig) und erzeugt segmentPairs
     * @param polyline Kante/edge
     * @param x aktuelle x-Lage
     * @param y aktuelle y-Lage
     * @param newSegmentPairs (verbundene Paare)
     */
    protected void placeBendsForSegment(Bounds bounds, EdgeRealizer polyline, double x, double y, Collection newSegmentPairs)
    {
        // Orthogonalizes first; firstHorizontal tells the orientation of segment 1, which fixes
        // the parity test below.
        boolean firstHorizontal = simplifyPath(polyline);

        // A straight edge has no bend to hang pairs on, so placeInitialBends either adds four
        // bends or drags the whole segment with both ports.
        if (polyline.bendCount() == 0)
        {
            placeInitialBends(bounds, polyline, x, y,  newSegmentPairs, firstHorizontal);
            return;
        }

        // Segment 1 runs from the source point to the first bend, and segment bendCount + 1 ends
        // at the target.
        int sourceIndex = polyline.segmentIndex(x, y);
        // Segment indices of 0 or below count as the first segment. After this clamp, the test
        // below always holds.
        sourceIndex = Math.max(1, sourceIndex);

        // The hit position in world units; new bends take their free coordinate from it.
        double fx = worldX(x);
        double fy = worldY(y);

        // Segments alternate, so even segment indices share the orientation opposite to segment 1.
        // Example: firstHorizontal true and sourceIndex 2 give isVertical true.
        boolean isVertical = firstHorizontal == (sourceIndex % 2 == 0);
        byte orientation = isVertical ? (byte) 1 : (byte) 2;

        // nearestBend becomes the dragged bend, bendX its neighbour towards the source, and start
        // a twin bend inserted next to it; each non-null neighbour yields one pair.
        Bend nearestBend = null;
        Bend bendX = null;
        Bend start = null;

        if (sourceIndex >= 1)
        {
            // The press lies on the last segment, the one that ends at the target point.
            if (sourceIndex > polyline.bendCount())
            {
                // Bend am Ende einfügen
                if (extendAtEnds || isAddBendsEvent(mouse))
                {
                    // Index bendCount + 2 exceeds the bend count, so this is the target point.
                    // Both new bends sit at the same spot, one coordinate from the target and the
                    // other from the pointer.
                    Point end = pointAt(polyline, polyline.bendCount() + 2);
                    if (isVertical == false)
                    {
                        nearestBend = polyline.addBend(fx, end.y);
                        orientation = (byte) 3;
                        start = polyline.addBend(fx, end.y);
                    } else
                    {
                        nearestBend = polyline.addBend(end.x, fy);
                        orientation = (byte) 3;
                        start = polyline.addBend(end.x, fy);
                    }
                    // The bend just before the new pair becomes bendX, so the dragged bend is tied
                    // to its neighbour towards the source.
                    bendX = polyline.getBend(indexOfBend(polyline, nearestBend) - 1);
                } else
                {
                    // Without new bends the last segment moves together with the target port: the
                    // pair joins the last bend and a handle on that port.
                    PairEnd end = new PortEndpoint(polyline.getLastBend(), pointAt(polyline, polyline.bendCount()), isVertical == true ? (byte) 1 : (byte) 2);
                    PairEnd start2 = new SegmentHandle(BendFactory.getTargetPort(polyline), polyline.getTargetPort(), pointAt(polyline, polyline.bendCount() + 1), isVertical == true ? (byte) 1 : (byte) 2);

                    // The target port must stay within its node while the last segment is dragged,
                    // so the bounds are narrowed along the axis that moves.
                    constrainBounds(bounds, fx, fy, polyline.getTargetRealizer(), polyline.getTargetPort(), !isVertical, isVertical);

                    newSegmentPairs.add(new SegmentPair(end, start2));
                }
            } else
            {
                // Bend between start (sourceIndex-1) and sourceIndex, sourceIndex <= bendCount.
                Bend nb = polyline.getBend(sourceIndex - 1);
                // Bends are inserted on any inner segment for an add-bends event, and on the first
                // segment also when extendAtEnds is set.
                if (isAddBendsEvent(mouse) ||
                        sourceIndex == 1 && extendAtEnds)
                {
                    // For an inner segment this is nb, the bend that ends the pressed segment.
                    Point end = pointAt(polyline, sourceIndex);
                    if (sourceIndex == 1)
                    {
                        // Bend am Start einfügen
                        if (isVertical == false)
                        {
                            // On the first segment the insertion order is reversed: start is
                            // inserted first and nearestBend second, and nb itself serves as bendX
                            // below.
                            start = polyline.insertBend(fx, end.y, nb, 1);
                            orientation = (byte) 3;
                            nearestBend = polyline.insertBend(fx, end.y, nb, 1);
                        } else
                        {
                            start = polyline.insertBend(end.x, fy, nb, 1);
                            orientation = (byte) 3;
                            nearestBend = polyline.insertBend(end.x, fy, nb, 1);
                        }
                        bendX = nb;
                    } else
                    {
                        if (isVertical == false)
                        {
                            // On an inner segment nearestBend is inserted first and its neighbour
                            // towards the source is looked up afterwards, as in the last-segment
                            // case.
                            nearestBend = polyline.insertBend(fx, end.y, nb, 1);
                            orientation = (byte) 3;
                            start = polyline.insertBend(fx, end.y, nb, 1);
                        } else
                        {
                            nearestBend = polyline.insertBend(end.x, fy, nb, 1);
                            orientation = (byte) 3;
                            start = polyline.insertBend(end.x, fy, nb, 1);
                        }
                        bendX = polyline.getBend(indexOfBend(polyline, nearestBend) - 1);
                    }
                } else
                {
                    // Without insertion an inner segment is dragged by its two existing end bends,
                    // nb and the bend before it, forming a single pair.
                    if (sourceIndex > 1)
                    {
                        nearestBend = nb;
                        bendX = polyline.getBend(sourceIndex - 2);
                        start = null;
                    } else
                    {
                        // Without insertion the first segment is dragged together with the source
                        // port, mirroring the last-segment case.
                        PairEnd end = new PortEndpoint(polyline.getFirstBend(), pointAt(polyline, 1), isVertical == true ? (byte) 1 : (byte) 2);
                        constrainBounds(bounds, fx, fy, polyline.getSourceRealizer(), polyline.getSourcePort(), !isVertical, isVertical);
                        PairEnd start2 = new SegmentHandle(BendFactory.getSourcePort(polyline), polyline.getSourcePort(), pointAt(polyline, 0), isVertical == true ? (byte) 1 : (byte) 2);
                        newSegmentPairs.add(new SegmentPair(end, start2));
                    }
                }
            }
        }
        if (nearestBend != null)
        {
            // The dragged bend keeps the orientation byte set above, which becomes 3 whenever
            // bends were just inserted.
            PortEndpoint bound = new PortEndpoint(nearestBend, new Point(nearestBend.getX(), nearestBend.getY()), orientation);

            if (bendX != null)
            {
                PortEndpoint end = new PortEndpoint(bendX, new Point(bendX.getX(), bendX.getY()), isVertical == true ? (byte) 1 : (byte) 2);
                newSegmentPairs.add(new SegmentPair(bound, end));
            }

            if (start != null)
            {
                // The twin bend gets the orientation opposite to bendX, since it lies on the
                // crossing segment.
                PortEndpoint end = new PortEndpoint(start, new Point(start.getX(), start.getY()), isVertical == true ? (byte) 2 : (byte) 1);
                newSegmentPairs.add(new SegmentPair(bound, end));
            }
        }

        // Only bends reached through PortEndpoint ends are selected; ends that are port handles
        // have no bend.
        if (selectNewBends && newSegmentPairs.isEmpty() == false)
        {
            Iterator iterator = collectBendSegments(newSegmentPairs).iterator();
            while (iterator.hasNext())
            {
                Bend b = (Bend) iterator.next();
                b.setSelected(true);
            }
        }
        getEditGraph().paintOverlays();
    }


    /**
     * Handles an edge without bends: either the whole segment moves with both ports, or four bends
     * are added to make a movable middle segment.
     */
    private void placeInitialBends(Bounds bounds,
                                   EdgeRealizer polyline,
                                   double x, double y, Collection newSegmentPairs, boolean firstHorizontal)
    {
        Point sp = pointAt(polyline, 0);
        Point tp = pointAt(polyline, 1);

        // Offset between source and target point; its larger component picks the orientation of
        // the segment to build.
        double dx = sp.x - tp.x;
        double dy = sp.y - tp.y;

        // A segment with dx not zero is treated as horizontal and limited in y at both ports; a
        // vertical one is limited in x; when both ends coincide no pair is built and the press
        // ends.
        if (!extendAtEnds && !isAddBendsEvent(mouse))
        {
            // ohne neue Bends wird das ganze Segment samt Ports verschoben
            if (dx != 0)
            {
                Port p = polyline.getSourcePort();
                NodeRealizer r = polyline.getSourceRealizer();
                constrainBounds(bounds, x, y, r, p, true, false);
                p = polyline.getTargetPort();
                r = polyline.getTargetRealizer();
                constrainBounds(bounds, x, y, r, p, true, false);
                PairEnd start = new SegmentHandle(BendFactory.getSourcePort(polyline), polyline.getSourcePort(), pointAt(polyline, 0), (byte) 2);
                PairEnd end = new SegmentHandle(BendFactory.getTargetPort(polyline), polyline.getTargetPort(), pointAt(polyline, 1), (byte) 2);
                newSegmentPairs.add(new SegmentPair(start, end));
                return;
            }
            if (dy != 0)
            {
                Port p = polyline.getSourcePort();
                NodeRealizer r = polyline.getSourceRealizer();
                constrainBounds(bounds, x, y, r, p, false, true);
                p = polyline.getTargetPort();
                r = polyline.getTargetRealizer();
                constrainBounds(bounds, x, y, r, p, false, true);
                PairEnd start = new SegmentHandle(BendFactory.getSourcePort(polyline), polyline.getSourcePort(), pointAt(polyline, 0), (byte) 1);
                PairEnd end = new SegmentHandle(BendFactory.getTargetPort(polyline), polyline.getTargetPort(), pointAt(polyline, 1), (byte) 1);
                newSegmentPairs.add(new SegmentPair(start, end));
                return;
            }
            return;
        }

        Bend n1, n2;
        // Four bends form a detour through the pointer. Example: source (0,0), target (100,0),
        // pointer (40,30) give fx1 20 and fx2 70, so the bends are (20,0), (20,30), (70,30) and
        // (70,0).
        if (Math.abs(dx) > Math.abs(dy))
        {
            double fx1, fx2;
            fx1 = (sp.x + x) * .5;
            fx2 = (tp.x + x) * .5;
            polyline.addBend(fx1, sp.y);
            n1 = polyline.addBend(fx1, y);
            n2 = polyline.addBend(fx2, y);
            polyline.addBend(fx2, tp.y);
        } else
        {
            double fy1, fy2;
            fy1 = (sp.y + y) * .5;
            fy2 = (tp.y + y) * .5;
            polyline.addBend(sp.x, fy1);
            n1 = polyline.addBend(x, fy1);
            n2 = polyline.addBend(x, fy2);
            polyline.addBend(tp.x, fy2);
        }
        // Only the middle two bends n1 and n2 form the dragged pair; the outer two keep the detour
        // attached to the ends.
        PortEndpoint p1 = new PortEndpoint(n1, new Point(n1.getX(), n1.getY()), firstHorizontal ? (byte) 2 : (byte) 1);
        PortEndpoint p2 = new PortEndpoint(n2, new Point(n2.getX(), n2.getY()), firstHorizontal ? (byte) 2 : (byte) 1);
        newSegmentPairs.add(new SegmentPair(p1, p2));

        if (selectNewBends)
        {
            n1.setSelected(true);
            n2.setSelected(true);
        }
        getEditGraph().paintOverlays();
    }


    /**
     * constrainY narrows the y range and constrainX narrows the x range, so the port stays within
     * its node. Limits
     * are only ever tightened through max and min. Example: node y = 100, height 50, port at y =
     * 120 and press at y = 130 give offset 10 and a range of 110 to 160.
     */
    private void constrainBounds(Bounds bounds, double x, double y, NodeRealizer r, Port p, boolean constrainY, boolean constrainX)
    {
        if (constrainY)
        {
            // The offset keeps the pointer's distance to the port, so the allowed pointer range is
            // the node's extent shifted by that distance.
            double offset = y - p.absoluteY(r);

            bounds.setMinY(Math.max(bounds.getMinY(), r.getY() + offset));
            bounds.setMaxY(Math.min(bounds.getMaxY(), r.getY() + r.getHeight() +
                offset));
        }
        if (constrainX)
        {
            double offset = x - p.absoluteX(r);
            bounds.setMinX(Math.max(bounds.getMinX(), r.getX() + offset));
            bounds.setMaxX(Math.min(bounds.getMaxX(), r.getX() + r.getWidth() +
                offset));
        }
    }


    private Collection collectBendSegments(Collection pairs)
    {
        // A set is used because neighbouring pairs often share a bend, and each bend should be
        // reported only once.
        Set bends = new HashSet();

        for (SegmentPair p : (Iterable<SegmentPair>) pairs)
        {
            if (p.getSecond() instanceof PortEndpoint)
            {
                bends.add(((PortEndpoint) p.getSecond()).getBend());
            }
            if (p.getFirst() instanceof PortEndpoint)
            {
                bends.add(((PortEndpoint) p.getFirst()).getBend());
            }
        }

        return bends;
    }


    private int indexOfBend(EdgeRealizer polyline, Bend nearestBend)
    {
        // Compares by identity and returns -1 when the bend is not on this realizer.
        for (int i = 0, n = polyline.bendCount(); i < n; ++i)
        {
            if (polyline.getBend(i) == nearestBend)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void mouseDraggedLeft(double eventX, double eventY)
    {
        lastX = eventX;
        lastY = eventY;
        // Snapping is on unless the modifier is held during the drag.
        boolean snap = !isModifierPressed(dragEvent);
        moveSelectedBends(eventX, eventY, snap);
    }


    private void moveSelectedBends(double eventX, double eventY, boolean snap) {
        // No pairs means nothing to move; the graph state still gets finishDrag so its drag ends.
        if (segmentPairs.isEmpty()) {
            if (getGraphState() != null && getStateTracking()) {
                getGraphState().finishDrag();
            }
            return;
        }

        double wx = worldX(eventX);
        double wy = worldY(eventY);


        // max-Bounds für das gesamte Segment wird errechnet
        Point2D.Double p = new Point2D.Double(wx, wy);
        // Clamps to the narrowed bounds. Example: with a y range of 110 to 160, a pointer at y 170
        // is moved to 160.
        pathBounds.constrain(p);
        wx = p.x;
        wy = p.y;

        boolean moveAccepted = true;
        // With state tracking on, the clamped pointer position is used directly and moveAccepted
        // stays true. Only the untracked branch validates each pair through DragState.
        if (getGraphState() != null && getStateTracking()) {
            if (snap) {
                // Snapping may leave the allowed region, so the snapped point is clamped again.
                Point snapped = getGraphState().snap(new Point(wx, wy));
                Point2D.Double p2 = new Point2D.Double(snapped.x, snapped.y);
                pathBounds.constrain(p2);
                wx = p2.x;
                wy = p2.y;
            } else {
                getGraphState().finishDrag();
            }
        } else {
            // Untracked drags validate each pair by hand; changeX and changeY are the total
            // offsets from the press.
            double changeX = wx - pressPoint.x;
            double changeY = wy - pressPoint.y;

            DragState state = new DragState(pressPoint, wx, wy);

            pairs:
            for (Iterator iterator = segmentPairs.iterator(); iterator.hasNext(); ) {
                SegmentPair p2 = (SegmentPair) iterator.next();
                byte orientation = orientationOf(p2);
                Point a1 = null;
                PairEnd endpoint1 = p2.getFirst();
                if (endpoint1 instanceof SegmentHandle &&
                        ((SegmentHandle) endpoint1).isMovable()) {
                    a1 = ((SegmentHandle) endpoint1).offsetBy(changeX, changeY);

                    // The candidate position is taken back into pointer terms along the pair's
                    // moving axis, so the containment test compares like with like.
                    Point point = offsetPoint(a1, endpoint1.getPoint(), orientation);
                    if (pathBounds.contains(point.getX(), point.getY()) == false) {
                        // path-rect überschritten; keine Übernahme
                        state.reset();
                        break;
                    }
                }
                Point a2 = null;
                PairEnd endpoint2 = p2.getSecond();
                if (endpoint2 instanceof SegmentHandle &&
                        ((SegmentHandle) endpoint2).isMovable()) {
                    a2 = ((SegmentHandle) endpoint2).offsetBy(changeX, changeY);

                    Point point = offsetPoint(a2, endpoint2.getPoint(), orientation);
                    if (pathBounds.contains(point.getX(), point.getY()) == false) {
                        // path-rect überschritten, keine pair-Übernahme
                        state.reset();
                        break;
                    }
                }

                // With both ends movable they must agree on the moving coordinate within the
                // zoom-scaled tolerance; their two shifts are then averaged. Example: shifts of 10
                // and 12 give an amount of 11.
                if (a1 != null) {
                    if (a2 != null) {
                        switch (orientation) {
                            // Verschiebung nur für beide Segment-Ends
                            case 0:
                                if (isWithinTolerance(a1.getY(), a2.getY()) == false) {
                                    state.reset();
                                    break pairs;
                                }
                                state.dragY.setAmount((a1.getY() - endpoint1.getPoint().getY() +
                                        a2.getY() - endpoint2.getPoint().getY()) * .5);
                                if (!state.isValid()) {
                                    break pairs;
                                }
                                break;
                            case 1:
                                if (isWithinTolerance(a1.getX(), a2.getX()) == false) {
                                    state.reset();
                                    break pairs;
                                }
                                state.dragX.setAmount((a1.getX() - endpoint1.getPoint().getX() +
                                        a2.getX() - endpoint2.getPoint().getX()) * .5);
                                if (!state.isValid()) {
                                    break pairs;
                                }
                                break;
                            default:
                                break;
                        }
                        // A pair with two movable ends has set its amount already, so the
                        // single-end update below is skipped for it.
                        continue;
                    }
                    // With one movable end only, the state takes that end's shift along the pair's
                    // orientation.
                    state.update(a1.getX() - endpoint1.getPoint().getX(),
                            a1.getY() - endpoint1.getPoint().getY(), orientation);

                    if (!state.isValid()) {
                        break;
                    }
                } else if (a2 != null) {
                    state.update(a2.getX() - endpoint2.getPoint().getX(),
                            a2.getY() - endpoint2.getPoint().getY(), orientation);

                    if (!state.isValid()) {
                        break;
                    }
                }
            }
            // The state's amounts replace wx and wy, so the move below subtracts the press point
            // from them as well.
            moveAccepted = state.isValid();

            wx = state.dragX.getAmount();
            wy = state.dragY.getAmount();
        }
        if (moveAccepted) {
            // Every pair moves by the total offset from the press point, not by the step since the
            // previous drag event.
            moveBendPairs(wx - pressPoint.x, wy - pressPoint.y, segmentPairs);
            getEditGraph().paintOverlays();
        }
    }


    /**
     * Orientation 0 shifts only y, orientation 1 shifts only x: the moving coordinate is taken into
     * pointer terms and the other, which the end keeps, is the press point's. Any other value
     * returns p unchanged.
     */
    private Point offsetPoint(Point p, Point ref, byte orientation) {
        // The fixed coordinate comes from the press point, so only the moving axis reflects the
        // end's new position.
        switch (orientation) {
            case 0:
                return new Point(pressPoint.x, p.getY() +
                        pressPoint.y - ref.getY());
            case 1:
                return new Point(p.getX() + pressPoint.x - ref.getX(),
                        pressPoint.y);
            default:
                return p;
        }
    }


    private boolean isWithinTolerance(double x1, double x2) {
        // The difference is scaled by the zoom when zoom exceeds 1, making the tolerance finer on
        // screen. Example: at zoom 2 a difference of 0.05 passes and 0.06 fails.
        return Math.abs(x1 - x2) * Math.max(1, view.getZoom()) <= 0.1;
    }


    /**
     * The result is 1 when both ends share x and differ in y or side, 0 when they share y and
     * differ in x or axis, and -1 otherwise.
     */
    private static byte orientationOf(SegmentPair pair) {
        PairEnd e1 = pair.getFirst();
        PairEnd e2 = pair.getSecond();
        // Example: ends at (10,0) and (10,50) give dx 0 and dy -50, so the result is 1.
        double dx = e1.getPoint().x - e2.getPoint().x;
        double dy = e1.getPoint().y - e2.getPoint().y;

        // If dx and dy are both zero, different sides give 1. Equal sides with different axes give
        // 0. If both side and axis are equal, the result is -1.
        if (dx == 0 && (dy != 0 ||
                e1.getSide() != e2.getSide())) {
            return 1;
        } else {
            if (dy == 0 && (dx != 0 ||
                    e1.getAxis() != e2.getAxis())) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    private void moveBendPairs(double dx, double dy, List pairs)
    {
        // Pairs are moved in list order, each by the same offset.
        for (int i = 0, n = pairs.size(); i < n; ++i)
        {
            ((SegmentPair) pairs.get(i)).moveBy(dx, dy);
        }
    }

    @Override
    public void mouseReleasedLeft(double eventX, double eventY)
    {
        // The base class handles the release first; then a last move is applied with snapping
        // unless the modifier is held.
        super.mouseReleasedLeft(eventX, eventY);
        moveSelectedBends(eventX, eventY, !isModifierPressed(releaseEvent));

        if (getGraphState() != null && getStateTracking())
        {
            getGraphState().clear();
        }

        // Each moved bend is reported once to onBendDragged with its final position.
        Iterator iterator = collectBendSegments(segmentPairs).iterator();
        while (iterator.hasNext())
        {
            Bend b = (Bend) iterator.next();
            onBendDragged(b, b.getX(), b.getY());
        }

        if (activePath != null)
        {
            // Coinciding bends are removed from the edited edge; with reshaping set, bends inside
            // the end nodes are stripped too.
            normalizePath(activePath);
            if (reshaping)
            {
                updateSegments(activePath);
            }
            activePath = null;
        }

        // Clears the session and removes both listeners, so a later drag without a new press moves
        // nothing.
        segmentPairs.clear();
        setEditing(false);
        reactivateParent();

    }

    @Override
    public void mouseReleasedRight(double eventX, double eventY)
    {
        // A right release ends the session exactly like a left release.
        mouseReleasedLeft(eventX, eventY);
    }


    /**
     * Index 0 or below gives the source point, 1 to bendCount gives bend index - 1, and anything
     * above gives the target point. Example with two bends: 0 source, 1 and 2 the bends, 3 target.
     */
    private static Point pointAt(EdgeRealizer b, int index)
    {
        LayoutContext graph = (LayoutContext) b.getEdge().getGraph();
        if (index < 1)
        {
            return graph.getSourcePoint(b.getEdge());
        } else
        {
            if (index > b.bendCount())
            {
                return graph.getTargetPoint(b.getEdge());
            } else
            {
                Bend bend = b.getBend(index - 1);
                return new Point(bend.getX(), bend.getY());
            }
        }
    }

    /*
     * Richtet den Kantenverlauf orthogonal aus und entfernt überflüssige Bends.
     * Liefert die Orientierung des ersten Segments.
     */
    public static boolean simplifyPath(EdgeRealizer polyline)
    {
        // A path with fixed bends is left as it is and reported as not horizontal.
        if (polyline.getFixedCount() > 0)
        {
            return false;
        }
        Edge e = polyline.getEdge();
        if (e == null || e.getGraph() == null)
        {
            return false;
        }

        // NaN points go first, so the distance and direction tests below see real numbers.
        removeNaNPoints(polyline);
        // o counts all points, both ends included; it is kept in step with each bend removed or
        // added below.
        int o = trimPathLength(polyline, polyline.bendCount() + 2);
        boolean isSelfLoop = polyline.getEdge().isSelfLoop();
        if (isSelfLoop)
        {
            // For a self-loop without bends, coincident or horizontal ends return true and vertical
            // ends return false. Diagonal ends get one corner and return false.
            if (o == 2)
            {
                Point x0 = pointAt(polyline, 0);
                Point xlast = pointAt(polyline, 1);
                if (samePoint(x0, xlast))
                {
                    return true;
                }
                if (x0.x == xlast.x)
                {
                    return false;
                }
                if (x0.y == xlast.y)
                {
                    return true;
                }
                // create path with single 90 degrees bend
                polyline.setCorner(x0.x, xlast.y);
                return false;
            }
            // A self-loop with one bend is rebuilt into two axis-aligned bends. The result is
            // false when the first segment becomes vertical.
            if (o == 3)
            {
                Point x0 = pointAt(polyline, 0);
                Point xlast1 = pointAt(polyline, 1);
                Point xlast2 = pointAt(polyline, 2);

                double dx = xlast1.x - x0.x;
                double dy = xlast1.y - x0.y;
                if (Math.abs(dx) < Math.abs(dy))
                {
                    polyline.getBend(0).setLocation(x0.x, xlast1.y);
                    polyline.addBend(xlast2.x, xlast1.y);
                    return false;
                }
                polyline.getBend(0).setLocation(xlast1.x, x0.y);
                polyline.addBend(xlast1.x, xlast2.y);
                return true;
            }
        }

        // zu kurze Segmente am Ende entfernen
        if (o > 2)
        {
            // Trailing bends are dropped while the last segment is shorter than
            // MIN_SEGMENT_LENGTH. Example: a last bend 2 units from the target is removed, and the
            // next bend is measured.
            Point xlast = pointAt(polyline, o - 1);
            double l = Point.distance(pointAt(polyline, o - 2), xlast);

            while (l < MIN_SEGMENT_LENGTH && o > 2)
            {
                polyline.removeBend(polyline.getLastBend());
                o--;
                l = Point.distance(pointAt(polyline, o - 2), xlast);
            }
        }
        // zu kurze Segmente am Anfang entfernen
        if (o > 2)
        {
            // Same for the start: first bends within MIN_SEGMENT_LENGTH of the source are removed
            // one by one.
            Point x0 = pointAt(polyline, 0);
            double l = Point.distance(pointAt(polyline, 1), x0);

            while (l < MIN_SEGMENT_LENGTH && o > 2)
            {
                polyline.removeBend(polyline.getFirstBend());
                o--;
                l = Point.distance(pointAt(polyline, 1), x0);
            }
        }

        // Point 1 is the first bend, or the target when no bend is left.
        Point startPoint = pointAt(polyline, 0);
        Point xlast = pointAt(polyline, 1);
        Vector2 secondLast = new Vector2(xlast, startPoint);
        // first is true when the first segment runs more in y than in x. originalOrientation keeps
        // its negation and is what most exits return, even after first is toggled below.
        boolean first = Math.abs(secondLast.getY()) > Math.abs(secondLast.getX());

        boolean originalOrientation = !first;
        // The first bend is lined up with the source on the first segment's axis; a vertical first
        // segment takes the source's x.
        if (o > 2)
        {
            Bend firstBend = polyline.getFirstBend();
            if (first)
            {
                firstBend.setLocation(startPoint.x, firstBend.getY());
            } else
            {
                firstBend.setLocation(firstBend.getX(), startPoint.y);
            }
            startPoint = new Point(firstBend.getX(), firstBend.getY());
            first = !first;
        }
        // Each later bend is lined up with the previous point, alternating axes; a bend that would
        // not change direction or would break the alternation is removed or gets a corner
        // inserted.
        for (int pointIndex = 1; pointIndex < polyline.bendCount(); ++pointIndex)
        {
            Bend bendInternal = polyline.getBend(pointIndex);
            Point point = new Point(bendInternal.getX(), bendInternal.getY());
            secondLast = new Vector2(point, startPoint);

            // Java precedence reads this as (y difference zero and first) or (x difference zero
            // and not first). Such a bend continues the current direction, so the previous bend is
            // redundant. It is removed, and the index steps back so the same bend is checked again
            // against the new start point.
            if (secondLast.getY() == 0 &&
                    first || secondLast.getX() == 0 &&
                    first == false)
            {
                polyline.removeBend(polyline.getBend(pointIndex - 1));
                startPoint = point;
                o--;
                pointIndex--;
            } else
            {
                // The axis the segment to this bend mainly runs along; when it differs from the
                // expected one, a corner is needed to keep alternation.
                boolean setNewBendX = Math.abs(secondLast.getY()) > Math.abs(secondLast.getX());
                if (setNewBendX != first)
                {
                    // Richtungswechsel: zusätzlichen Bend einfügen
                    Bend insertedBend = polyline.insertBend(0, 0, bendInternal, 1);
                    // The index and point count are advanced for the inserted bend, which is then
                    // placed at the corner between the previous point and this bend.
                    pointIndex++;
                    o++;
                    if (first)
                    {
                        insertedBend.setLocation(startPoint.x, bendInternal.getY());
                    } else
                    {
                        insertedBend.setLocation(bendInternal.getX(), startPoint.y);
                    }
                    startPoint = new Point(bendInternal.getX(), bendInternal.getY());
                    first = !first;
                }
                // The bend takes the previous point's x when the segment is vertical, or its y
                // when horizontal, which makes the segment axis-aligned.
                if (first)
                {
                    bendInternal.setLocation(startPoint.x, bendInternal.getY());
                } else
                {
                    bendInternal.setLocation(bendInternal.getX(), startPoint.y);
                }
                startPoint = new Point(bendInternal.getX(), bendInternal.getY());
                first = !first;
            }
        }
        // The last segment to the target is checked again, since the target cannot be moved to
        // fit.
        startPoint = pointAt(polyline, o - 2);
        xlast = pointAt(polyline, o - 1);

        secondLast = new Vector2(xlast, startPoint);

        // Java precedence makes this (y difference zero and first) or (x difference zero, not
        // first and o above 2); then the last bend continues in the expected direction and is
        // redundant.
        if (secondLast.getY() == 0 && first || secondLast.getX() == 0 && first == false && o > 2)
        {
            if (o == 3)
            {
                Point x2 = pointAt(polyline, o - 3);
                Vector2 v0 = new Vector2(x2, startPoint);
                // With a single bend, a positive dot product between the first and last segment
                // adds a twin bend at the last bend and returns early instead of removing it.
                double d = v0.getY() * secondLast.getY() + v0.getX() * secondLast.getX();
                if (d > 0)
                {
                    polyline.addBend(startPoint.getX(), startPoint.getY());
                    o++;
                    first = !first;
                    return originalOrientation;
                }
            }

            // Otherwise the redundant last bend is removed and the last segment is measured from
            // the new second-last point.
            polyline.removeBend(polyline.getLastBend());
            o--;
            startPoint = pointAt(polyline, o - 2);
            secondLast = new Vector2(xlast, startPoint);
        }

        // Short last segments are trimmed until one reaches MIN_SEGMENT_LENGTH or no bend is left;
        // each removal flips the expected orientation.
        double l = secondLast.length();
        while (l < MIN_SEGMENT_LENGTH && polyline.bendCount() > 0)
        {
            polyline.removeBend(polyline.getLastBend());
            o--;
            startPoint = pointAt(polyline, o - 2);
            xlast = pointAt(polyline, o - 1);
            secondLast = new Vector2(xlast, startPoint);
            l = secondLast.length();
            first = !first;
        }

        // When no bends are left and the ends are not axis-aligned, a Z shape is built through the
        // midpoint. Example: (0,0) to (100,20) has |x| > |y|, so m = 50 and the bends are (50,0)
        // and (50,20).
        if (polyline.bendCount() == 0)
        {
            // ggf. Linie glaetten (da 0 bend exisitert)
            if (startPoint.x != xlast.x && startPoint.y != xlast.y)
            {
                if (Math.abs(secondLast.getX()) < Math.abs(secondLast.getY()))
                {
                    double m = 0.5 * (startPoint.y + xlast.y);
                    polyline.addBend(startPoint.x, m);
                    polyline.addBend(xlast.x, m);
                    o++;
                    return false;
                }
                double m = 0.5 * (startPoint.x + xlast.x);
                polyline.addBend(m, startPoint.y);
                polyline.addBend(m, xlast.y);
                o++;
                return true;
            }
            return originalOrientation;
        }
        // A last segment that is still diagonal is fixed by moving the last bend; a horizontal
        // expected segment takes y from the target and x from the previous point.
        if (secondLast.getX() != 0.0 &&
                secondLast.getY() != 0.0)
        {
            // Linie glaetten (da bend schon exisitert)
            if (first == false)
            {
                polyline.getLastBend().setLocation(startPoint.x, xlast.getY());
                return originalOrientation;
            }
            polyline.getLastBend().setLocation(xlast.getX(), startPoint.y);
        }
        return originalOrientation;
    }


    private static void removeNaNPoints(EdgeRealizer polyline)
    {
        Point startPoint = polyline.getSourcePoint();

        // A source point with a NaN coordinate is reset to Point.ORIGIN, and the target is handled
        // the same way below.
        if (Double.isNaN(startPoint.getX()) || Double.isNaN(startPoint.getY()))
        {
            polyline.setSourcePoint(Point.ORIGIN);
        }
        if (polyline.bendCount() > 0)
        {
            // Bends with a NaN coordinate are removed from the realizer while walking them.
            for (Walker bend = polyline.bends(); bend.ok(); bend.next())
            {
                Bend b = bend.bend();
                if (Double.isNaN(b.getX()) || Double.isNaN(b.getY()))
                {
                    polyline.removeBend(b);
                }
            }
        }
        Point endPoint = polyline.getTargetPoint();
        if (Double.isNaN(endPoint.getX()) || Double.isNaN(endPoint.getY()))
        {
            polyline.setTargetPoint(Point.ORIGIN);
        }
    }


    /**
     * Entfernt doppelte Punkte aus dem Polygon und liefert die neue Punktanzahl.
     */
    public static int trimPathLength(EdgeRealizer polyline, int pointCount)
    {
        // Returns the count unchanged when bends are fixed or the edge has no graph.
        if (polyline.getFixedCount() > 0)
        {
            return pointCount;
        }
        Edge e = polyline.getEdge();
        if (e == null || e.getGraph() == null)
        {
            return pointCount;
        }
        // Each point is compared with the one before it; a match removes bend i - 1 and repeats
        // the index. Example: source (0,0), bends (0,0) and (5,0), target: the first bend is
        // removed and the count drops from 4 to 3.
        for (int i = 1; i < pointCount - 1; ++i)
        {
            boolean shouldRemovePoint = samePoint(pointAt(polyline, i), pointAt(polyline, i - 1));

            if (shouldRemovePoint)
            {
                Bend b = polyline.getBend(i - 1);
                polyline.removeBend(b);
                pointCount--;
                i--;
            }
        }

        // The loop stops before the target, so a last bend equal to the target is removed here;
        // pointCount - 3 is the last bend's index.
        if (pointCount > 2)
        {
            if (samePoint(pointAt(polyline, pointCount - 1), pointAt(polyline, pointCount - 2)))
            {
                Bend b = polyline.getBend(pointCount - 3);
                polyline.removeBend(b);
                pointCount--;
            }
        }

        return pointCount;
    }


    /**
     * Subklassen können diese Methode überschreiben, um auf verschobene Bends zu reagieren.
     */
    protected void onBendDragged(Bend b, double wx, double wy)
    {
    }


    /**
     * Entfernt Bends, die mit ihrem Nachbarpunkt zusammenfallen.
     */
    protected void normalizePath(EdgeRealizer polyline)
    {
        // Bends are left alone when some are fixed or the edge has no graph.
        if (polyline.getFixedCount() > 0)
        {
            return;
        }
        Edge e = polyline.getEdge();
        if (e == null || e.getGraph() == null)
        {
            return;
        }

        // Leading bends equal to the source point and trailing bends equal to the target are
        // removed first.
        while (polyline.bendCount() > 0 && samePoint(pointAt(polyline, 0), pointAt(polyline, 1)))
        {
            polyline.removeBend(polyline.getFirstBend());
        }
        while (polyline.bendCount() > 0 &&
                samePoint(pointAt(polyline, polyline.bendCount()), pointAt(polyline, polyline.bendCount() + 1)))
        {
            polyline.removeBend(polyline.getLastBend());
        }
        // Two neighbouring bends at the same spot are both removed; the index steps back so the
        // new neighbours are compared.
        for (int i = 1; i < polyline.bendCount(); i += 1)
        {
            if (samePoint(pointAt(polyline, i), pointAt(polyline, i + 1)))
            {
                polyline.removeBend(polyline.getBend(i));
                polyline.removeBend(polyline.getBend(i - 1));
                i--;
            }
        }
    }


    static void updateEdges(LayoutContext graph, Collection edges)
    {

        // Each edge's realizer is looked up in the given graph and passed to updateSegments.
        for (Edge edge : (Iterable<Edge>) edges)
        {
            updateSegments(graph.getEdgeRealizerOf(edge));
        }
    }

    /*
     * Entfernt Bends, die innerhalb des Quell- oder Zielknotens liegen.
     */
    static void updateSegments(EdgeRealizer polyline)
    {
        // Bends inside the source node are removed from the front and bends inside the target node
        // from the back, and each removed bend's point becomes the new source or target point.
        LayoutContext g = polyline.getGraph();
        if (polyline.bendCount() > 0)
        {
            Edge e = polyline.getEdge();
            if (e == null || e.getGraph() == null)
            {
                return;
            }

            NodeRealizer r = polyline.getSourceRealizer();
            // Fixed bends are never removed: the loop stops once only the fixed count is left.
            while (polyline.bendCount() > polyline.getFixedCount() && r.containsPoint(polyline.getFirstBend().getX(), polyline.getFirstBend().getY()))
            {
                g.setSourcePoint(e, polyline.getFirstBend().getPoint());
                // A null from removeBend ends the loop, since the bend count would not shrink.
                if (polyline.removeBend(polyline.getFirstBend()) == null)
                {
                    break;
                }
            }
            r = polyline.getTargetRealizer();
            while (polyline.bendCount() > polyline.getFixedCount() &&
                    r.containsPoint(polyline.getLastBend().getX(), polyline.getLastBend().getY()))
            {
                g.setTargetPoint(e, polyline.getLastBend().getPoint());
                if (null == polyline.removeBend(polyline.getLastBend()))
                {
                    return;
                }
            }
        }
    }


    private static boolean samePoint(Point x1, Point x2)
    {
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike the ==
        // operator.
        return x1 == x2 || Double.compare(x1.getX(), x2.getX()) == 0 &&
                Double.compare(x1.getY(), x2.getY()) == 0;
    }


    // Zugriffe für die Hilfsklassen dieses Modus
    static GraphObserver getPathListener(BendEditMode o)
    {
        return o.pathListener;
    }


    static GraphObserver setPathListener(BendEditMode o, GraphObserver listener)
    {
        // Returns the listener it stored, so a caller can assign and use it in one expression.
        o.pathListener = listener;
        return listener;
    }


    static Bounds getPathBounds(BendEditMode o)
    {
        // Gives helper classes the same Bounds object the drag clamps to, so narrowing it changes
        // later drags.
        return o.pathBounds;
    }


    static EdgeRealizer peekActivePath(BendEditMode o)
    {
        // Reads the active path without the protected getter, for helper classes in this package.
        return o.activePath;
    }


    static void resetEditingOf(BendEditMode o)
    {
        // Ends the session without the final move that a release would apply.
        o.resetEditing();
    }


    static Point getPressPoint(BendEditMode o)
    {
        // The press position from the last mousePressedLeft; null before any press.
        return o.pressPoint;
    }
}
