package app.graph.layout;

import app.graph.EdgeLayout;
import app.graph.NodeLayout;
import app.graph.model.Edge;
import app.graph.model.Node;
import java.awt.Rectangle;

/**
 * The geometry a layout gives a graph: node bounds, node ports, edge paths, edge labels and
 * the bounds of the whole graph.
 */
public interface GraphLayout {
    NodeLayout getNodeBounds(Node node);

    /**
     * The node's ports in the order of its items, or null.
     */
    PortLayout[] getPortLayouts(Node node);

    /**
     * The edge's path, or null.
     */
    EdgeLayout getEdgeLayout(Edge edge);

    /**
     * The edge's labels in the order of its realizer's labels, or null.
     */
    LabelLayout[] getLabelLayouts(Edge edge);

    /**
     * The bounds of the laid-out graph, or null.
     */
    Rectangle getGraphBounds();
}
