/*
 * Copies a graph layout into its own maps so it stays fixed when the graph changes afterwards. The
 * constructor walks the graph's nodes and then its edges once. It takes the geometry either from a
 * given GraphLayout or, when that is null, from each element's realizer. Node bounds, edge paths
 * and the bounding box are copied into new objects. Port and label arrays from a given layout are
 * stored as they are returned. Elements added to the graph later have no entries, so the getters
 * return null for them.
 */
package app.layout;

import app.graph.EdgeLabelModel;
import app.graph.EdgeLayout;
import app.graph.NodeLayout;
import app.graph.layout.GraphLayout;
import app.graph.layout.LabelLayout;
import app.graph.layout.MutableBounds;
import app.graph.layout.PortLayout;
import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.item.Kind;
import geom.Box;
import geom.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Map;

/**
 * A fixed copy of a layout for the nodes and edges of a graph. Without a layout it copies the
 * graph's own geometry: node bounds, item and label models and parameters, edge paths and the
 * graph's bounding box.
 */
public class GraphLayoutImpl implements GraphLayout {
    /**
     * Values are MutableBounds copies, so later moves or resizes of the source node are not seen
     * here.
     */
    private final Map<Node, NodeLayout> nodeBounds = new HashMap<>();
    /**
     * From a given layout, the array is stored as returned. From a realizer, it is a new array
     * whose entries keep the anchor and value read at construction.
     */
    private final Map<Node, PortLayout[]> portLayouts = new HashMap<>();
    private final Map<Edge, EdgeLayout> edgeLayouts = new HashMap<>();
    private final Map<Edge, LabelLayout[]> labelLayouts = new HashMap<>();
    /**
     * Null when the source layout reported no bounds.
     */
    private final Rectangle graphBounds;

    /**
     * @param layout the layout to copy, or null to copy the graph's geometry
     */
    public GraphLayoutImpl(LayoutContext graph, GraphLayout layout) {
        for (EdgeCursor nc = graph.getNodeCursor(); nc.ok(); nc.next()) {
            Node node = nc.node();
            NodeRealizer realizer = graph.getNodeRealizerOf(node);
            // Without a layout, the node realizer itself serves as the NodeLayout the bounds are
            // read from.
            NodeLayout bounds = layout != null ? layout.getNodeBounds(node) : realizer;
            MutableBounds copy = new MutableBounds();
            copy.setLocation(bounds.getX(), bounds.getY());
            copy.setSize(bounds.getWidth(), bounds.getHeight());
            nodeBounds.put(node, copy);
            portLayouts.put(node, layout != null ? layout.getPortLayouts(node) : portsOf(realizer));
        }
        for (EdgeIterator ec = graph.getEdgeIterator(); ec.ok(); ec.next()) {
            Edge edge = ec.edge();
            EdgeRealizer realizer = graph.getEdgeRealizerOf(edge);
            EdgeLayout path = layout != null ? layout.getEdgeLayout(edge) : realizer;
            // A null path from the given layout is stored as null, so getEdgeLayout returns null
            // for that edge.
            edgeLayouts.put(edge, path != null ? new EdgePath(path) : null);
            labelLayouts.put(edge, layout != null ? layout.getLabelLayouts(edge) : labelsOf(realizer));
        }
        Rectangle bounds = layout != null ? layout.getGraphBounds() : graph.getBoundingBox();
        // Copied so that later changes to the source rectangle do not reach this layout.
        graphBounds = bounds != null ? new Rectangle(bounds) : null;
    }

    /**
     * The four lookup getters return null for any element that was not in the graph when the
     * constructor ran.
     */
    public NodeLayout getNodeBounds(Node node) {
        return nodeBounds.get(node);
    }

    public PortLayout[] getPortLayouts(Node node) {
        return portLayouts.get(node);
    }

    public EdgeLayout getEdgeLayout(Edge edge) {
        return edgeLayouts.get(edge);
    }

    public LabelLayout[] getLabelLayouts(Edge edge) {
        return labelLayouts.get(edge);
    }

    /**
     * A new rectangle on each call, or null.
     */
    public Rectangle getGraphBounds() {
        // A fresh copy on each call lets callers change the returned rectangle, for example with
        // grow, without altering the stored bounds.
        return graphBounds != null ? new Rectangle(graphBounds) : null;
    }

    private static PortLayout[] portsOf(NodeRealizer realizer) {
        PortLayout[] ports = new PortLayout[realizer.itemCount()];
        for (int i = 0; i < ports.length; i++) {
            // Anchor and value are read once here; changing the node label's model afterwards does
            // not affect this port layout.
            final Kind anchor = realizer.getItem(i).getAnchor();
            final Object value = realizer.getItem(i).getValue();
            ports[i] = new PortLayout() {
                public Object getValue() {
                    return value;
                }

                public Kind getAnchor() {
                    return anchor;
                }
            };
        }
        return ports;
    }

    private static LabelLayout[] labelsOf(EdgeRealizer realizer) {
        LabelLayout[] labels = new LabelLayout[realizer.labelCount()];
        for (int i = 0; i < labels.length; i++) {
            // The label's model must be an EdgeLabelModel, otherwise this cast throws
            // ClassCastException.
            final EdgeLabelModel anchor = (EdgeLabelModel) realizer.getLabel(i).model;
            final Object value = realizer.getLabel(i).getValue();
            // The box computed at construction is kept, so the label layout reports where the
            // label was at that moment.
            final Box box = realizer.getLabel(i).getBox();
            labels[i] = new LabelLayout() {
                public Object getValue() {
                    return value;
                }

                public EdgeLabelModel getAnchor() {
                    return anchor;
                }

                public Box getOrientedBox() {
                    return box;
                }
            };
        }
        return labels;
    }

    /**
     * A copy of an edge path.
     */
    private static final class EdgePath implements EdgeLayout {
        private final Point sourcePoint;
        private final Point targetPoint;
        private final Point sourceLocation;
        private final Point targetLocation;
        private final Point[] points;

        /**
         * Copies both end points, both locations and every intermediate point into new Points. A
         * null point from the source path would throw NullPointerException in copy.
         */
        EdgePath(EdgeLayout path) {
            sourcePoint = copy(path.getSourcePoint());
            targetPoint = copy(path.getTargetPoint());
            sourceLocation = copy(path.getSourceLocation());
            targetLocation = copy(path.getTargetLocation());
            points = new Point[path.getPointCount()];
            for (int i = 0; i < points.length; i++) {
                points[i] = copy(path.getPoint(i));
            }
        }

        private static Point copy(Point p) {
            return new Point(p.x, p.y);
        }

        public Point getSourcePoint() {
            return sourcePoint;
        }

        public Point getTargetPoint() {
            return targetPoint;
        }

        public Point getSourceLocation() {
            return sourceLocation;
        }

        public Point getTargetLocation() {
            return targetLocation;
        }

        public int getPointCount() {
            return points.length;
        }

        /**
         * Valid indexes run from 0 to getPointCount() - 1; others throw
         * ArrayIndexOutOfBoundsException.
         */
        public Point getPoint(int index) {
            return points[index];
        }
    }
}
