package app.layout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.util.NullMarker;
import geom.Point;

/**
 * The state of an edit in the graph view: the point where the edit started, the moved elements
 * and the snap lines a drag is pulled onto. The lines are the x and y coordinates of the elements
 * that stay in place, of the kinds switched on (all by default): node centres, node borders, node
 * ports, bends, edge end points and edge label centres. A moved bend that comes within
 * SNAP_DISTANCE view pixels of a line is put on it; the added handles ask for further snaps. While
 * the pointer is level with the start point a measure line shows it.
 */
public class GraphEditState {
    /** How near, in view pixels, a moved point must come to a snap line to be pulled onto it. */
    static final double SNAP_DISTANCE = 5;

    Point startPoint;
    private ActionContext view;
    private boolean handleNodes = true;
    private boolean handleEdges = true;
    private boolean handleLabels = true;
    private boolean handleBends = true;
    private boolean handlePorts = true;
    private boolean handleBounds = true;
    private final List<Double> xs = new ArrayList<>();
    private final List<Double> ys = new ArrayList<>();
    private final List<PairEnd> movedBends = new ArrayList<>();
    private final List<BendHandle> handles = new ArrayList<>();
    private final List<GraphObserver> painters = new ArrayList<>();

    public GraphEditState(ActionContext view) {
        this.view = view;
    }

    public Point getStartPoint() {
        return startPoint;
    }

    /**
     * Sets the view whose graph is edited.
     */
    public void setView(ActionContext view) {
        this.view = view;
    }

    public void setHandleNodes(boolean handleNodes) {
        this.handleNodes = handleNodes;
    }

    public void setHandleEdges(boolean handleEdges) {
        this.handleEdges = handleEdges;
    }

    public void setHandleLabels(boolean handleLabels) {
        this.handleLabels = handleLabels;
    }

    public void setHandleBends(boolean handleBends) {
        this.handleBends = handleBends;
    }

    public void setHandlePorts(boolean handlePorts) {
        this.handlePorts = handlePorts;
    }

    public void setHandleBounds(boolean handleBounds) {
        this.handleBounds = handleBounds;
    }

    /**
     * Starts an edit at the given point and collects the snap lines. The moved elements give no
     * lines: the nodes (Node), the bends of the bend ends (PortEndpoint), the ports of the port
     * ends (NodeMover) and the label held by the marker.
     */
    public void start(Point start, Set nodes, Set bendEnds, Set portEnds, NullMarker label) {
        clear();
        startPoint = start;
        Set moved = new HashSet();
        for (Object end : bendEnds) {
            moved.add(((PortEndpoint) end).getBend());
        }
        for (Object end : portEnds) {
            moved.add(((NodeMover) end).getPort());
        }
        LayoutContext g = view.getGraph();
        for (EdgeCursor c = g.getNodeCursor(); c.ok(); c.next()) {
            if (nodes.contains(c.node())) {
                continue;
            }
            NodeRealizer r = g.getNodeRealizerOf(c.node());
            if (handleNodes) {
                addLines(r.getCenterX(), r.getCenterY());
            }
            if (handleBounds) {
                addLines(r.getX(), r.getY());
                addLines(r.getX() + r.getWidth(), r.getY() + r.getHeight());
            }
            if (handlePorts) {
                for (Iterator i = r.ports(); i.hasNext(); ) {
                    BendFactory port = (BendFactory) i.next();
                    addLines(port.absoluteX(), port.absoluteY());
                }
            }
        }
        for (EdgeIterator c = g.getEdgeIterator(); c.ok(); c.next()) {
            Edge e = c.edge();
            EdgeRealizer r = g.getEdgeRealizerOf(e);
            if (handleEdges && !moved.contains(r.getSourcePort())) {
                Point source = g.getSourcePoint(e);
                addLines(source.x, source.y);
            }
            if (handleEdges && !moved.contains(r.getTargetPort())) {
                Point target = g.getTargetPoint(e);
                addLines(target.x, target.y);
            }
            for (Walker w = r.bends(); handleBends && w.ok(); w.next()) {
                if (!moved.contains(w.bend())) {
                    addLines(w.bend().getX(), w.bend().getY());
                }
            }
            for (int i = 0; handleLabels && i < r.labelCount(); i++) {
                if (r.getLabel(i) != label.get()) {
                    Point center = r.getLabel(i).getBox().getCenter();
                    addLines(center.x, center.y);
                }
            }
        }
    }

    private void addLines(double x, double y) {
        xs.add(x);
        ys.add(y);
    }

    /**
     * Adds a dragged segment: its bend ends are snapped to the lines along the coordinates they
     * move.
     */
    public void add(SegmentPair pair) {
        if (pair.getFirst() instanceof PortEndpoint) {
            movedBends.add(pair.getFirst());
        }
        if (pair.getSecond() instanceof PortEndpoint) {
            movedBends.add(pair.getSecond());
        }
    }

    void add(BendHandle handle) {
        handles.add(handle);
    }

    /**
     * Returns the pointer position p moved by the shortest snap, on each axis, that is within
     * SNAP_DISTANCE view pixels; p itself if there is none.
     */
    public Point snap(Point p) {
        finishDrag();
        double dx = p.x - startPoint.x;
        double dy = p.y - startPoint.y;
        double limit = SNAP_DISTANCE / view.getZoom();
        double cx = Double.NaN;
        double cy = Double.NaN;
        for (PairEnd end : movedBends) {
            if (end.getAxis() != 0) {
                cx = nearer(cx, nearest(xs, end.getPoint().x + dx), limit);
            }
            if (end.getSide() != 0) {
                cy = nearer(cy, nearest(ys, end.getPoint().y + dy), limit);
            }
        }
        for (BendHandle h : handles) {
            cx = nearer(cx, h.snapX(dx, dy), limit);
            cy = nearer(cy, h.snapY(dx, dy), limit);
        }
        Point result = new Point(Double.isNaN(cx) ? p.x : p.x + cx, Double.isNaN(cy) ? p.y : p.y + cy);
        if (result.y == startPoint.y) {
            GraphObserver line = new MeasureLinePainter(this, result);
            painters.add(line);
            view.getGraph().addObserver(line);
        }
        return result;
    }

    /**
     * Returns the move from v onto the nearest of the lines, NaN if there is none.
     */
    private static double nearest(List<Double> lines, double v) {
        double best = Double.NaN;
        for (double line : lines) {
            if (!(Math.abs(best) <= Math.abs(line - v))) {
                best = line - v;
            }
        }
        return best;
    }

    /**
     * Returns c if it is within the limit and shorter than best (or best is NaN), else best.
     */
    private static double nearer(double best, double c, double limit) {
        return Math.abs(c) <= limit && !(Math.abs(best) <= Math.abs(c)) ? c : best;
    }

    /**
     * Ends the snapping of the last drag step: the measure lines are taken off the graph. Calling
     * it again does nothing.
     */
    public void finishDrag() {
        if (!painters.isEmpty()) {
            for (GraphObserver line : painters) {
                view.getGraph().removeObserver(line);
            }
            painters.clear();
            view.getGraph().paintOverlays();
        }
    }

    /**
     * Ends the edit: no start point, snap lines, moved bends or handles remain.
     */
    public void clear() {
        finishDrag();
        startPoint = null;
        xs.clear();
        ys.clear();
        movedBends.clear();
        handles.clear();
    }
}
