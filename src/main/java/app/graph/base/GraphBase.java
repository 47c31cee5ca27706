package app.graph.base;

import app.graph.model.Cursor;
import app.graph.model.Edge;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.layout.ArrowType;
import geom.Point;

/**
 * A graph whose elements have a geometry: node bounds, edge end points, bends and arrows, node
 * ports and edge labels. Subclasses supply the graphics of each element.
 */
public abstract class GraphBase extends Graph {
    /**
     * Creates an empty graph.
     */
    protected GraphBase() {
    }

    /**
     * Creates a graph with copies of the nodes of the cursor and of the edges of src between them.
     * Each element copies itself, its graphics included (see {@link Node#copyTo}); nothing of
     * the subclass's own state is used, since it is not initialized yet.
     */
    protected GraphBase(Graph src, Cursor nodes) {
        super(src, nodes);
    }

    protected abstract app.view.GraphModel createRenderer();

    protected abstract UndoContext createUndoContext();

    public abstract NodeGraphics getNodeGraphics(Node v);

    public abstract EdgeGraphics getEdgeGraphics(Edge e);

    public abstract Port[] getNodePorts(Node v);

    public abstract Label[] getEdgeLabels(Edge e);

    public abstract Node getPortNode(Port port);

    public abstract Edge getLabelEdge(Label label);

    public abstract double getNodeX(Node v);

    public abstract double getNodeY(Node v);

    public abstract double getNodeWidth(Node v);

    public abstract double getNodeHeight(Node v);

    public abstract double getNodeCenterX(Node v);

    public abstract double getNodeCenterY(Node v);

    public abstract void setNodeLocation(Node v, double x, double y);

    public abstract void setNodeSize(Node v, double width, double height);

    public abstract void setNodeCenter(Node v, double x, double y);

    /**
     * Resets the graphics of the edge in place to those of a new edge: no bends, no arrows, each
     * end at its node's location ({@link #getNodeX}, {@link #getNodeY}), that is, with no offset
     * from its node, and its labels at their default places.
     */
    public void resetEdge(Edge e) {
        EdgeGraphics g = getEdgeGraphics(e);
        Label[] labels = getEdgeLabels(e);
        for (int i = 0; i < labels.length; i++) {
            labels[i].reset();
        }
        g.clearBends();
        g.setSourceArrow(ArrowType.NONE);
        g.setTargetArrow(ArrowType.NONE);
        g.setSourcePoint(new Point(getNodeX(e.getSource()), getNodeY(e.getSource())));
        g.setTargetPoint(new Point(getNodeX(e.getTarget()), getNodeY(e.getTarget())));
    }

    /**
     * Returns the absolute source point of the edge.
     */
    public Point getSourcePoint(Edge e) {
        return getEdgeGraphics(e).getSourcePoint();
    }

    /**
     * Returns the absolute target point of the edge.
     */
    public Point getTargetPoint(Edge e) {
        return getEdgeGraphics(e).getTargetPoint();
    }

    public void setSourcePoint(Edge e, Point p) {
        getEdgeGraphics(e).setSourcePoint(p);
    }

    public void setTargetPoint(Edge e, Point p) {
        getEdgeGraphics(e).setTargetPoint(p);
    }
}
