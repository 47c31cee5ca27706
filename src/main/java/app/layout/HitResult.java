package app.layout;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;

/**
 * The graph element found at a point. Seven kinds of element are tested: nodes, edges, bends,
 * edge-end ports, edge labels, node labels and node ports, each with a priority; of the elements
 * at the point, one of the kind with the highest priority is the hit (the first found on equal
 * priorities). Node labels and node ports are parts of their node and have no getters here.
 */
public class HitResult {
    private static final int NODE = 0;
    private static final int EDGE = 1;
    private static final int BEND = 2;
    private static final int PORT = 3;
    private static final int LABEL = 4;
    private static final int NODE_LABEL = 5;
    private static final int NODE_PORT = 6;

    private final int[] priorities;
    private final boolean attached;
    private int kind = -1;
    private Object hit;
    private Edge edge;

    /**
     * Finds the element of the graph at (x, y).
     *
     * @param attached whether {@link #getEdge()} also gives the edge a hit bend, port or edge
     *                 label belongs to
     */
    public HitResult(LayoutContext graph, double x, double y, boolean attached,
                     int nodePriority, int edgePriority, int bendPriority, int portPriority,
                     int labelPriority, int nodeLabelPriority, int nodePortPriority) {
        this.attached = attached;
        this.priorities = new int[] {nodePriority, edgePriority, bendPriority, portPriority,
                labelPriority, nodeLabelPriority, nodePortPriority};
        for (EdgeCursor nodes = graph.getNodeCursor(); nodes.ok(); nodes.next()) {
            Node n = nodes.node();
            NodeRealizer nr = graph.getNodeRealizerOf(n);
            if (nr.containsPoint(x, y)) {
                offer(NODE, n, null);
            }
            for (int i = 0; i < nr.itemCount(); i++) {
                Item item = nr.getItem(i);
                if (item.contains(x, y)) {
                    offer(NODE_LABEL, item, null);
                }
            }
            for (int i = 0; i < nr.portCount(); i++) {
                BendFactory port = nr.getPort(i);
                if (port.containsPoint(x, y)) {
                    offer(NODE_PORT, port, null);
                }
            }
        }
        for (EdgeIterator edges = graph.getEdgeIterator(); edges.ok(); edges.next()) {
            Edge e = edges.edge();
            EdgeRealizer er = graph.getEdgeRealizerOf(e);
            if (er.containsPoint(x, y)) {
                offer(EDGE, e, e);
            }
            Bend bend = er.findBendAt(x, y);
            if (bend != null) {
                offer(BEND, bend, e);
            }
            if (er.getSourcePort().isNear(x, y)) {
                offer(PORT, er.getSourcePort(), e);
            }
            if (er.getTargetPort().isNear(x, y)) {
                offer(PORT, er.getTargetPort(), e);
            }
            for (int i = 0; i < er.labelCount(); i++) {
                if (er.getLabel(i).contains(x, y)) {
                    offer(LABEL, er.getLabel(i), e);
                }
            }
        }
    }

    /**
     * Makes the element the hit if nothing of an equal or higher priority was found before.
     */
    private void offer(int kind, Object element, Edge owner) {
        if (this.kind < 0 || priorities[kind] > priorities[this.kind]) {
            this.kind = kind;
            this.hit = element;
            this.edge = owner;
        }
    }

    public boolean isEdge() {
        return kind == EDGE;
    }

    public boolean isPort() {
        return kind == PORT;
    }

    public boolean isBend() {
        return kind == BEND;
    }

    public boolean isLabel() {
        return kind == LABEL;
    }

    /**
     * Returns the hit edge; if the marker is attached, also the edge of a hit bend, port or edge
     * label. Otherwise null.
     */
    public Edge getEdge() {
        return isEdge() || attached ? edge : null;
    }

    public Bend getBend() {
        return isBend() ? (Bend) hit : null;
    }

    public Port getPort() {
        return isPort() ? (Port) hit : null;
    }

    public EdgeLabel getLabel() {
        return isLabel() ? (EdgeLabel) hit : null;
    }
}
