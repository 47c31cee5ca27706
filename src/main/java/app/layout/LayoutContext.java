package app.layout;

import java.awt.Rectangle;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import app.graph.base.EdgeGraphics;
import app.graph.base.GraphBase;
import app.graph.base.Label;
import app.graph.base.NodeGraphics;
import app.graph.base.Port;
import app.graph.base.UndoContext;
import app.graph.model.Cursor;
import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.GraphChange;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.graph.model.ObjectList;
import app.graph.model.RowChange;
import app.layout.grouping.GroupIndex;
import app.view.GraphModel;
import geom.Box;
import geom.Point;

public class LayoutContext extends GraphBase {
    /**
     * The flags are single bits (2, 4, 16 and 32), so they can be OR-ed together for
     * restoreEdgeState. Bits 1 and 8 are not used by any flag here.
     */
    public static final int FLAG_NONE = 0;
    public static final int FLAG_BENDS = 1 << 1;
    public static final int FLAG_LABELS = 1 << 2;
    public static final int FLAG_PORTS = 1 << 4;
    public static final int FLAG_LOCATION = 1 << 5;
    public static final int FLAG_ALL = -1;

    private NodeRealizer nodeRealizer;
    private EdgeRealizer edgeRealizer;

    /**
     * The overlay list
     */
    private ObjectList overlays;
    /**
     * The observer list
     */
    private ObjectList observers;
    /**
     * The active overlay
     */
    private Overlay currentOverlay;

    /**
     * The URL for this graph
     */
    private URL url;
    /**
     * The group index
     */
    private GroupIndex groupIndex;
    /**
     * The realizer backup handler
     */
    private RealizerBackup realizerBackup;
    /**
     * The selection listeners
     */
    private ArrayList selectionListeners;
    /**
     * The list of GraphListeners
     */
    private ArrayList graphListeners;

    /**
     * Creates a new, empty graph.
     */
    public LayoutContext() {
        super();
        initialize(new DefaultNodeRealizer(), new DefaultEdgeRealizer());
    }

    /**
     * Creates a copy of the given graph. This constructor is used by
     * {@link #copy()}.
     */
    public LayoutContext(LayoutContext r) {
        // This copies the whole graph, because the cursor passed on is the cursor over all nodes.
        this(r, r.getNodeCursor());
    }

    public LayoutContext(LayoutContext r, Cursor nodes) {
        super(r, nodes);
        // The copy gets its own copies of the default realizers. Changing a default on one graph
        // therefore does not affect new elements created in the other.
        initialize(r.nodeRealizer.createCopy(),
                r.edgeRealizer.createCopy());
    }

    @Override
    protected GraphModel createRenderer() {
        return new DefaultRenderer();
    }

    /**
     * Performs the actual initialization.
     */
    private void initialize(NodeRealizer defaultNodeRealizer,
                            EdgeRealizer defaultEdgeRealizer) {
        this.nodeRealizer = defaultNodeRealizer;
        this.edgeRealizer = defaultEdgeRealizer;
        overlays = new ObjectList();
        observers = new ObjectList();

        // listeners
        selectionListeners = new ArrayList();
        graphListeners = new ArrayList();
    }

    /**
     * Returns a copy of this graph.
     */
    public Graph copy() {
        return new LayoutContext(this);
    }

    /**
     * Returns a new, empty instance of the same class.
     */
    public Graph createInstance() {
        return new LayoutContext();
    }

    @Override
    public void reconnectEdge(Edge edge, Node source, Edge sourceEdge, int sourceIndex, Node target, Edge targetEdge, int targetIndex) {
        Node oldSource = edge.getSource();
        Node oldTarget = edge.getTarget();
        super.reconnectEdge(edge, source, sourceEdge, sourceIndex, target, targetEdge, targetIndex);
        // The realizer is invalidated after the base class has changed the endpoints, so its
        // geometry is computed again for the new ends. An edge without a realizer is skipped.
        EdgeRealizer edgeRealizer = getEdgeRealizerOf(edge);
        if (edgeRealizer != null) {
            // An end whose node changes leaves the old node's port.
            if (source != oldSource) {
                BendFactory.setSourcePort(null, edgeRealizer);
            }
            if (target != oldTarget) {
                BendFactory.setTargetPort(null, edgeRealizer);
            }
            edgeRealizer.invalidate();
        }
    }

    @Override
    public void reconnectEdgeSimple(Edge edge, Node source, Node target) {
        super.reconnectEdgeSimple(edge, source, target);
        // This is invalidated after reconnecting, for the same reason as in reconnectEdge.
        EdgeRealizer edgeRealizer = getEdgeRealizerOf(edge);
        if (edgeRealizer != null) {
            edgeRealizer.invalidate();
        }
    }

    /**
     * Removes the edge and takes its ends off their node ports.
     */
    @Override
    public void removeEdge(Edge edge) {
        super.removeEdge(edge);
        BendFactory.setSourcePort(null, getEdgeRealizerOf(edge));
        BendFactory.setTargetPort(null, getEdgeRealizerOf(edge));
    }

    /**
     * Resets the specified edge and afterwards re-applies those parts of its
     * former realizer state that are selected by the given flags.
     *
     * @param edge       the edge to reset
     * @param stateFlags the bit flags of the state parts to keep
     */
    public void restoreEdgeState(Edge edge, int stateFlags) {
        // The cancel flag is read once on entry. Loops in this method react only to the value it
        // had when the method started.
        boolean cancel = NodeRealizer.cancelled;
        // Each flag is tested as its own bit. For example, FLAG_BENDS | FLAG_PORTS is 2 | 16 = 18,
        // which keeps bends and ports and drops labels and arrows. FLAG_ALL (-1) has every bit
        // set, so every test passes.
        boolean bends = (stateFlags & FLAG_BENDS) == FLAG_BENDS;
        boolean ports = (stateFlags & FLAG_PORTS) == FLAG_PORTS;
        boolean location = (stateFlags & FLAG_LOCATION) == FLAG_LOCATION;
        boolean labels = (stateFlags & FLAG_LABELS) == FLAG_LABELS;

        EdgeRealizer edgeRealizer = getEdgeRealizerOf(edge);

        Box[] labelBounds = null;
        if (labels) {
            // Only the label boxes are stored, not the labels. After the reset each label gets the
            // position whose box best matches its stored box.
            labelBounds = new Box[edgeRealizer.labelCount()];
            for (int i = 0, n = labelBounds.length; i < n; i++) {
                if (cancel) break;
                labelBounds[i] = edgeRealizer.getLabel(i).getBox();
            }
        }

        BendFactory sourcePort = BendFactory.getSourcePort(edgeRealizer);
        BendFactory targetPort = BendFactory.getTargetPort(edgeRealizer);
        Point start = edgeRealizer.getSourcePoint();
        Point end = edgeRealizer.getTargetPoint();
        Bend[] bendPoints = null;
        if (bends) {
            bendPoints = new Bend[edgeRealizer.bendCount()];
            for (int i = 0; i < bendPoints.length; i++) {
                bendPoints[i] = edgeRealizer.getBend(i);
                if (cancel) break;
            }
        }
        ArrowType srcArrow = edgeRealizer.getSourceArrow();
        ArrowType targetArrow = edgeRealizer.getTargetArrow();

        // resetEdge discards the realizer's bends, ports, points, arrows and label positions, so
        // everything that may be put back is read into locals above this line first. Each block
        // below re-applies one part only when its flag was passed.
        resetEdge(edge);

        // The arrows are restored under FLAG_LOCATION, not under a flag of their own.
        if (location) {
            edgeRealizer.setSourceArrow(srcArrow);
            edgeRealizer.setTargetArrow(targetArrow);
        }
        if (bends) {
            restoreBends:
            {
                if (bendPoints.length > 0) {
                    // The bends are rebuilt in their original order. The first one goes in with a
                    // null reference and each later one goes after its predecessor, so bends[i]
                    // follows bends[i - 1].
                    edgeRealizer.clearBends();
                    edgeRealizer.insertBend(bendPoints[0], null, 1);
                    for (int i = 1; i < bendPoints.length; i++) {
                        edgeRealizer.insertBend(bendPoints[i], bendPoints[i - 1], 0);
                        if (cancel) break restoreBends;
                    }
                }
                edgeRealizer.setSourcePoint(start);
            }
            edgeRealizer.setTargetPoint(end);
        }
        if (ports) {
            BendFactory.setSourcePort(sourcePort, edgeRealizer);
            BendFactory.setTargetPort(targetPort, edgeRealizer);
            if (cancel) {
                BendFactory.setTargetPort(null, edgeRealizer);
                BendFactory.setSourcePort(null, edgeRealizer);
            }
        } else {
            BendFactory.setTargetPort(null, edgeRealizer);
            BendFactory.setSourcePort(null, edgeRealizer);
        }
        if (labels) {
            for (int i = 0, n = labelBounds.length; i < n; i++) {
                EdgeLabel label = edgeRealizer.getLabel(i);
                label.setPosition(label.findPosition(labelBounds[i]));
                if (cancel) break;
            }
        }
    }

    /**
     * Sets the group index.
     *
     * @see #getGroupIndex
     */
    public void setGroupIndex(GroupIndex groupIndex) {
        this.groupIndex = groupIndex;
    }

    /**
     * Gets the group index.
     *
     * @see #setGroupIndex(GroupIndex)
     */
    public GroupIndex getGroupIndex() {
        return groupIndex;
    }

    /**
     * Creates a new edge that uses a copy of the default edge realizer.
     *
     * @param source the source node of the edge to create
     * @param target the target node of the edge to create
     * @return the new edge
     */
    public Edge createDefaultEdge(Node source, Node target) {
        // Each new edge gets its own copy of the default realizer, so changing one edge never
        // changes the default or other edges.
        return createEdgeWithRealizer(source, target, edgeRealizer.createCopy());
    }

    /**
     * Creates an edge with the given realizer.
     *
     * @param source         the desired source node of the edge to create
     * @param target         the desired target node of the edge to create
     * @param edgeRealizer   the realizer instance to assign to the new edge
     * @return the new edge
     */
    public Edge createEdgeWithRealizer(Node source, Node target, EdgeRealizer edgeRealizer) {
        return createEdge(source, null, target, null, 0, 0, edgeRealizer);
    }

    /**
     * Creates a new edge relative to the given reference edges, using a copy of
     * the default edge realizer.
     *
     * @param source        the source node of the edge to create
     * @param sourceEdge    the reference edge at the source node
     * @param target        the target node of the edge to create
     * @param targetEdge    the reference edge at the target node
     * @param sourceIndex   the insertion mode at the source node
     * @param targetIndex   the insertion mode at the target node
     * @return the new edge
     */
    public Edge createEdgeFromEnds(Node source,  Edge sourceEdge,
            Node target, Edge targetEdge,
                               int    sourceIndex, int targetIndex) {
        return createEdge(source, sourceEdge, target, targetEdge, sourceIndex,
                targetIndex, edgeRealizer.createCopy());
    }

    /**
     * Creates a new edge with the given realizer and reports it as a graph
     * change if listeners are registered.
     *
     * @return the new created edge
     * @see #createDefaultEdge(Node, Node)
     */
    public Edge createEdge(Node source, Edge sourceEdge, Node target, Edge targetEdge, int srcIndex, int tgtIndex, EdgeRealizer realizer) {
        Edge e = new LayoutEdge(this, source, sourceEdge, target, targetEdge,
                srcIndex, tgtIndex, realizer);

        if (hasListeners()) {
            // The change event is built only when listeners exist.
            fireGraphChange(new GraphChange(this, GraphChange.EDGE_CREATED, e));
        }
        return e;
    }

    /**
     * Creates a new node that uses a copy of the default node realizer.
     *
     * @return the new node
     * @see #setNodeRealizer(NodeRealizer)
     */
    public Node createDefaultNode() {
        // Each new node gets its own copy of the default realizer, so the default itself is never
        // attached to a node.
        return createNode(nodeRealizer.createCopy());
    }

    /**
     * Creates a node at the specified position.
     *
     * @param x the x-coordinate of the position where the node is created
     * @param y the y-coordinate of the position where the node is created
     * @return the new node
     */
    public Node createNodeAt(double x, double y) {
        NodeRealizer r = nodeRealizer.createCopy();
        r.setLocation(x, y);
        return createNode(r);
    }

    /**
     * Creates a node at the specified position containing the given String.
     *
     * @param x     the x-coordinate of the position where the node is created
     * @param y     the y-coordinate of the position where the node is created
     * @param label the node label
     * @return the new node
     * @see #createNodeAt(double, double)
     */
    public Node createLabeledNode(double x, double y, String label) {
        NodeRealizer r = nodeRealizer.createCopy();
        r.setLocation(x, y);
        r.setLabelText(label);
        return createNode(r);
    }

    /**
     * Creates a node at the specified position which shall have the given size
     * and contain the given String.
     *
     * @param x      the x-coordinate of the position where the node is created
     * @param y      the y-coordinate of the position where the node is created
     * @param width  the desired width of the node
     * @param height the desired height of the node
     * @param label  the node label
     * @return the new node
     * @see #createNodeAt(double, double)
     */
    public Node createSizedNode(double x, double y, double width, double height, String label) {
        NodeRealizer r = nodeRealizer.createCopy();
        // The size is set before the location, so the location is applied to a realizer that
        // already has its final size.
        r.setSize(width, height);
        r.setLocation(x, y);
        r.setLabelText(label);
        return createNode(r);
    }

    /**
     * Creates a new node with the given realizer. This method also fires a
     * {@link GraphChange} if listeners are registered.
     *
     * @param realizer a realizer for the new node
     * @return the new node
     */
    public Node createNode(NodeRealizer realizer) {
        Node newNode = new LayoutNode(this, realizer);
        if (this.hasListeners()) {
            fireGraphChange(new GraphChange(this, GraphChange.NODE_CREATED, newNode));
        }
        return newNode;
    }

    /**
     * Calculates the bounding box of all nodes and edges of the graph.
     *
     * @return the bounding box of all nodes and edges
     * @see #getBoundingBoxByType(byte)
     */
    public Rectangle getBoundingBox() {
        // The cancel flag is read once on entry, so a change while the loops run is not seen by
        // this method.
        boolean cancel = NodeRealizer.cancelled;
        // A width and height of -1 mark an empty java.awt.Rectangle. For a graph with no nodes and
        // no edges, the result stays (0, 0, -1, -1).
        Rectangle rect = new Rectangle(0, 0, -1, -1);

        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            if (cancel) break;
            getNodeRealizerOf(nodes.node()).addBoundsTo(rect);
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            getEdgeRealizerOf(edgeIt.edge()).addBoundsTo(rect);
            edgeIt.next();
            if (cancel) break;
        }
        return rect;
    }

    /**
     * Calculates the bounding box of all nodes for the given type and of all
     * edges whose realizer has the given type.
     *
     * @param type the realizer type
     * @return the bounding box of all nodes and of edges with the given type
     * @see #getBoundingBox
     */
    public Rectangle getBoundingBoxByType(byte type) {
        boolean cancel = NodeRealizer.cancelled;
        Rectangle rect = new Rectangle(0, 0, -1, -1);

        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            if (cancel) break;
            // For nodes, filtering by type is left to the realizer. For edges, the loop below
            // checks the type itself.
            getNodeRealizerOf(nodes.node()).addBoundsTo(rect, type);
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        EdgeRealizer er;
        while (edgeIt.ok()) {
            er = getEdgeRealizerOf(edgeIt.edge());
            if (er.getType() == type) {
                er.addBoundsTo(rect);
            }
            edgeIt.next();
            if (cancel) break;
        }
        return rect;
    }

    /**
     * Sets the given type on the realizers of all nodes and edges of this graph.
     */
    public void setRealizerType(byte type) {
        boolean cancel = NodeRealizer.cancelled;
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            if (cancel) break;
            getNodeRealizerOf(nodes.node()).setType(type);
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            getEdgeRealizerOf(edgeIt.edge()).setType(type);
            edgeIt.next();
            if (cancel) break;
        }
    }

    /**
     * Moves all nodes and bends so that the bounding box of the graph starts
     * at the specified coordinates.
     *
     * @return the bounding box moved to the new location
     * @see #getBoundingBox()
     */
    public Rectangle setLocation(double x, double y) {
        Rectangle bounds = getBoundingBox();
        // The offset is taken from the current bounds, not from the origin. For example, bounds at
        // (40, 10) moved to (100, 0) give dx = 60 and dy = -10.
        double dx = x - bounds.getX();
        double dy = y - bounds.getY();

        // Nodes and bends are moved in separate steps, because moving the nodes here does not move
        // the edges' bend points.
        moveNodes(getNodeCursor(), dx, dy);
        moveBends(getAllBends(), dx, dy);
        // The returned rectangle is the old size at the new location. The coordinates are
        // truncated to int, so x = 12.7 gives 12.
        bounds.setLocation((int) x, (int) y);
        return bounds;
    }

    /**
     * Returns a walker that contains all bend points of this graph.
     */
    public Walker getAllBends() {
        return new BendCursor(this);
    }

    /*
    * Realizer management -----------------------------------------------------
    */

    /**
     * Changes the default realizer for new nodes.
     */
    public void setNodeRealizer(NodeRealizer r) {
        nodeRealizer = r;
    }

    /**
     * Changes the default realizer for new edges.
     */
    public void setEdgeRealizer(EdgeRealizer r) {
        edgeRealizer = r;
    }

    /**
     * Returns the default realizer for new nodes.
     */
    public NodeRealizer getNodeRealizer() {
        return this.nodeRealizer;
    }

    /**
     * Returns the default realizer for new edges.
     */
    public EdgeRealizer getEdgeRealizer() {
        return this.edgeRealizer;
    }

    /**
     * Returns the actual node realizer of the specified node.
     */
    public NodeRealizer getNodeRealizerOf(Node v) {
        // This only works for nodes created by this graph. Any other Node implementation fails
        // the cast with a ClassCastException.
        return ((LayoutNode) v).realizer;
    }

    /**
     * Returns the actual edge realizer of the specified edge.
     */
    public EdgeRealizer getEdgeRealizerOf(Edge e) {
        // This only works for edges created by this graph. Any other Edge implementation fails the
        // cast with a ClassCastException.
        return ((LayoutEdge) e).realizer;
    }

    /**
     * Changes the realizer of the specified node.
     */
    public void setNodeRealizerOf(Node v, NodeRealizer r) {
        // The old realizer is kept so that the event can report both the old and the new value.
        // The new realizer is bound to the node before it is stored.
        NodeRealizer old = ((LayoutNode) v).realizer;
        r.setNode(v);
        ((LayoutNode) v).realizer = r;

        fireGraphEvent(v, "realizer", old, r);
    }

    /**
     * Changes the realizer of the specified edge.
     */
    public void setEdgeRealizerOf(Edge e, EdgeRealizer r) {
        // The old realizer is kept for the event. The new realizer is bound to the edge before it
        // is stored.
        EdgeRealizer old = ((LayoutEdge) e).realizer;
        r.setEdge(e);
        ((LayoutEdge) e).realizer = r;

        fireGraphEvent(e, "realizer", old, r);
    }

    /**
     * Returns the graphic attributes of the specified node, which is its realizer.
     */
    public NodeGraphics getNodeGraphics(Node v) {
        return getNodeRealizerOf(v);
    }

    /**
     * Returns the graphic attributes of the specified edge, which is its realizer.
     */
    public EdgeGraphics getEdgeGraphics(Edge e) {
        return getEdgeRealizerOf(e);
    }

    /**
     * Returns all ports of the specified node. The ports are taken
     * from this node's realizer.
     */
    public Port[] getNodePorts(Node v) {
        boolean cancel = NodeRealizer.cancelled;
        NodeRealizer r = getNodeRealizerOf(v);
        // The array is sized to the realizer's item count at the time of the call. Slots that the
        // loop does not reach stay null.
        Port[] ret = new Port[r.itemCount()];
        for (int i = 0; i < ret.length; i++) {
            if (cancel) break;
            ret[i] = r.getItem(i);
        }
        return ret;
    }

    /**
     * Returns all labels of the specified edge. The labels are taken
     * from this edge's realizer.
     */
    public Label[] getEdgeLabels(Edge e) {
        boolean cancel = NodeRealizer.cancelled;
        EdgeRealizer er = getEdgeRealizerOf(e);
        // The array is sized to the label count at the time of the call. Slots that the loop does
        // not reach stay null.
        Label[] ret = new Label[er.labelCount()];
        for (int i = 0; i < ret.length; i++) {
            if (cancel) break;
            ret[i] = er.getLabel(i);
        }
        return ret;
    }

    /**
     * Returns the node, to which this port belongs to.
     */
    public Node getPortNode(Port port) {
        // This assumes the port is an Item, and any other Port type fails the cast.
        return ((Item) port).getNode();
    }

    /**
     * Returns the edge, to which this label belongs to.
     */
    public Edge getLabelEdge(Label label) {
        // This assumes the label is an EdgeLabel, and any other Label type fails the cast.
        return ((EdgeLabel) label).getEdge();
    }

    /*
     * Selection management ----------------------------------------------------
     */

    /**
     * Checks that no node, node item, node label, edge, bend or edge label
     * of the graph is selected.
     *
     * @return <code>true</code> if nothing is selected,
     *         otherwise <code>false</code>
     */
    public boolean isSelectionEmpty() {
        boolean cancel = NodeRealizer.cancelled;
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            Node v = nodes.node();
            if (cancel) break;
            if (isNodeSelected(v)) {
                return false;
            }
            NodeRealizer nr = getNodeRealizerOf(v);
            if (nr.itemCount() > 0) {
                for (int i = 0; i < nr.itemCount(); i++) {
                    if (isLabelSelected(nr.getItem(i))) {
                        return false;
                    }
                }
            }
            if (nr.portCount() > 0) {
                Iterator npli = nr.ports();
                while (npli.hasNext()) {
                    if (isPortSelected((BendFactory) npli.next())) {
                        return false;
                    }
                }
            }
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            Edge e = edgeIt.edge();
            boolean isEdgeSelected = isEdgeSelected(e);
            if (cancel) return isEdgeSelected;
            if (isEdgeSelected) {
                return false;
            }

            // check selection of bends and edge labels
            EdgeRealizer er = getEdgeRealizerOf(e);
            if (er.bendCount() > 0) {
                Walker bi = er.bends();
                while (bi.ok()) {
                    if (isBendSelected(bi.bend())) {
                        return false;
                    }
                    bi.next();
                }
            }
            if (er.labelCount() > 0) {
                for (int i = 0; i < er.labelCount(); i++) {
                    if (isLabelSelected(er.getLabel(i))) {
                        return false;
                    }
                }
            }
            edgeIt.next();
        }
        return true;
    }

    /**
     * Returns <code>true</code> if exactly one node or bend is selected in the graph,
     * <code>false</code> otherwise.
     */
    public boolean hasExactlyOneSelected() {
        // This builds both selection lists just to count them. One node and no bends gives true,
        // and one node plus one bend gives false.
        return getSelectedNodeCursor().size() +
                getSelectedBends().size() == 1;
    }

    /**
     * Returns a cursor over the selected nodes.
     */
    public EdgeCursor getSelectedNodeCursor() {
        boolean cancel = NodeRealizer.cancelled;
        // The selected nodes are copied into a new list, so later selection changes do not alter
        // the returned cursor.
        NodeChange nc = new NodeChange();
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            if (cancel) return nodes;
            Node n = nodes.node();
            if (isNodeSelected(n)) {
                nc.addLast(n);
            }
            nodes.next();
        }
        return nc.nodes();
    }

    /**
     * Returns a cursor over the selected edges.
     */
    public EdgeIterator getSelectedEdgeCursor() {
        boolean cancel = NodeRealizer.cancelled;
        // The selected edges are copied into a new list, so later selection changes do not alter
        // the returned cursor.
        RowChange ec = new RowChange();
        EdgeIterator eit = getEdgeIterator();
        while (eit.ok()) {
            if (cancel) return eit;
            Edge e = eit.edge();
            if (isEdgeSelected(e)) {
                ec.addLast(e);
            }
            eit.next();
        }
        return ec.edges();
    }

    /**
     * Returns a cursor over all selected edge labels and node items of the graph.
     */
    public Cursor getSelectedItems() {
        boolean cancel = NodeRealizer.cancelled;
        // Selected edge labels come first in the result, followed by the selected node items.
        ObjectList selected = new ObjectList();
        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            if (cancel) break;

            // collect the selected edge labels
            EdgeRealizer er = getEdgeRealizerOf(edgeIt.edge());
            if (er.labelCount() > 0) {
                for (int j = 0; j < er.labelCount(); j++) {
                    EdgeLabel l = er.getLabel(j);
                    if (isLabelSelected(l)) {
                        selected.add(l);
                    }
                }
            }
            edgeIt.next();
        }

        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {

            // collect the selected node items
            NodeRealizer nr = getNodeRealizerOf(nodes.node());
            if (nr.itemCount() > 0) {
                for (int j = 0; j < nr.itemCount(); j++) {
                    Item item = nr.getItem(j);
                    if (isLabelSelected(item)) {
                        selected.add(item);
                    }
                }
            }
            nodes.next();
            if (cancel) break;
        }
        return selected.cursor();
    }

    /**
     * Returns a walker over all selected bends of the graph.
     */
    public Walker getSelectedBends() {
        boolean cancel = NodeRealizer.cancelled;
        // The selected bends are copied into a new list, so later selection changes do not alter
        // the returned walker.
        BendList list = new BendList();
        Walker allBends = getAllBends();
        while (allBends.ok()) {
            if (cancel) return allBends;
            Bend b = allBends.bend();
            if (isBendSelected(b)) {
                list.addLast(b);
            }
            allBends.next();
        }
        return list.bends();
    }

    /**
     * Unselects all nodes, node items, node labels, edges, edge labels and
     * bends of the graph.
     */
    public void unselectAll() {
        boolean cancel = NodeRealizer.cancelled;
        // The whole deselection runs between one pre-event and one post-event, so listeners see a
        // single batch instead of one event per element.
        firePreEvent();
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            Node n = nodes.node();
            setSelected(n, false);
            if (cancel) break;

            // deselect node items and node labels
            NodeRealizer rn = getNodeRealizerOf(n);
            if (rn.itemCount() > 0) {
                for (int j = 0; j < rn.itemCount(); j++) {
                    setLabelSelected(rn.getItem(j), false);
                }
            }
            if (rn.portCount() > 0) {
                Iterator npli = rn.ports();
                while (npli.hasNext()) {
                    setPortSelected((BendFactory) npli.next(), false);
                }
            }
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            Edge e = edgeIt.edge();
            setSelected(e, false);
            EdgeRealizer er = getEdgeRealizerOf(e);
            if (cancel) return;

            // deselect labels
            if (er.labelCount() > 0) {
                for (int i = 0; i < er.labelCount(); i++) {
                    setLabelSelected(er.getLabel(i), false);
                }
            }

            // deselect bends
            Walker bi = er.bends();
            while (bi.ok()) {
                setBendSelected(bi.bend(), false);
                bi.next();
            }
            edgeIt.next();
        }
        firePostEvent();
    }

    /**
     * Unselect every node of the graph.
     */
    public void unselectNodes() {
        boolean cancel = NodeRealizer.cancelled;
        firePreEvent();
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            setSelected(nodes.node(), false);
            nodes.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    /**
     * Unselect every edge of the graph.
     */
    public void unselectEdges() {
        boolean cancel = NodeRealizer.cancelled;
        firePreEvent();
        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            setSelected(edgeIt.edge(), false);
            edgeIt.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    /**
     * Unselect every bend of the graph.
     */
    public void unselectBends() {
        boolean cancel = NodeRealizer.cancelled;
        firePreEvent();
        Walker allBends = getAllBends();
        while (allBends.ok()) {
            setBendSelected(allBends.bend(), false);
            allBends.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    /**
     * Unselect all node items and edge labels of the graph.
     */
    public void unselectPortsAndLabels() {
        boolean cancel = NodeRealizer.cancelled;
        firePreEvent();
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            if (cancel) break;
            NodeRealizer rn = getNodeRealizerOf(nodes.node());

            // deselect node items
            if (rn.itemCount() > 0) {
                for (int j = 0; j < rn.itemCount(); j++) {
                    setLabelSelected(rn.getItem(j), false);
                }
            }
            nodes.next();
        }

        EdgeIterator edgeIt = getEdgeIterator();
        while (edgeIt.ok()) {
            EdgeRealizer er = getEdgeRealizerOf(edgeIt.edge());
            if (cancel) return;

            // deselect labels
            if (er.labelCount() > 0) {
                for (int i = 0; i < er.labelCount(); i++) {
                    setLabelSelected(er.getLabel(i), false);
                }
            }
            edgeIt.next();
        }
        firePostEvent();
    }

    /**
     * Unselect every node label of the graph.
     */
    public void unselectNodeLabels() {
        boolean cancel = NodeRealizer.cancelled;
        firePreEvent();
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            NodeRealizer rn = getNodeRealizerOf(nodes.node());
            if (cancel) return;

            // deselect node labels
            if (rn.portCount() > 0) {
                Iterator npli = rn.ports();
                while (npli.hasNext()) {
                    setPortSelected((BendFactory) npli.next(), false);
                }
            }
            nodes.next();
        }
        firePostEvent();
    }

    /**
     * Moves all nodes of the given cursor by dx and dy.
     */
    public void moveNodes(EdgeCursor nodeCursor, double dx, double dy) {
        boolean cancel = NodeRealizer.cancelled;
        // The cursor is rewound first, so a cursor that has been partly walked still moves every
        // node. The caller's cursor is left past its end afterwards.
        nodeCursor.toFirst();
        while (nodeCursor.ok()) {
            Node n = nodeCursor.node();
            getNodeRealizerOf(n).moveBy(dx, dy);
            nodeCursor.next();
            if (cancel) break;
        }
    }

    /**
     * Moves all bends of the given walker by dx and dy.
     */
    public void moveBends(Walker puc, double dx, double dy) {
        boolean cancel = NodeRealizer.cancelled;
        // The walker is rewound first, so a walker that has been partly walked still moves every
        // bend. It is left past its end afterwards.
        puc.toFirst();
        while (puc.ok()) {
            Bend b = puc.bend();
            b.moveBy(dx, dy);
            puc.next();
            if (cancel) break;
        }
    }

    public void removeSelected() {
        boolean cancel = NodeRealizer.cancelled;
        // The pre- and post-events are sent only when listeners are registered. The finally block
        // makes sure a post-event always pairs with the pre-event, even when a removal throws.
        boolean fireEvents = hasListeners();
        if (fireEvents) {
            firePreEvent();
        }
        try {
            // Edges
            EdgeIterator edgeIt = getEdgeIterator();
            while (edgeIt.ok()) {
                Edge e = edgeIt.edge();
                if (cancel) break;
                EdgeRealizer er = getEdgeRealizerOf(e);
                boolean hasSelectedBends = false;
                boolean hasSelectedLabels = false;

                Walker bi = er.bends();
                while (bi.ok()) {
                    if (isBendSelected(bi.bend())) {
                        hasSelectedBends = true;
                        break;
                    }
                    bi.next();
                }
                if (er.labelCount() > 0) {
                    for (int j = 0; j < er.labelCount(); j++) {
                        if (isLabelSelected(er.getLabel(j))) {
                            hasSelectedLabels = true;
                            break;
                        }
                    }
                }
                if (hasSelectedBends || hasSelectedLabels) {
                    // The edge is backed up before any bend or label is removed, so the backup
                    // holds the state before the deletion. This is a no-op when no RealizerBackup
                    // is set.
                    backupEdgeRealizers(new RowChange(e).edges());

                    // 1. Remove selected bends
                    er = getEdgeRealizerOf(e);
                    for (bi = er.bends(); bi.ok(); bi.next()) {
                        Bend b = bi.bend();
                        if (isBendSelected(b)) {
                            er.removeBend(b);
                        }
                    }

                    // 2. Remove selected labels
                    for (int j = er.labelCount(); j > 0; ) {
                        j--;
                        if (isLabelSelected(er.getLabel(j))) {
                            er.removeLabel(j);
                        }
                    }
                }
                if (isEdgeSelected(e)) {
                    removeEdge(e);
                }
                edgeIt.next();
            }

            // Nodes
            EdgeCursor nodes = getNodeCursor();
            while (nodes.ok()) {
                Node n = nodes.node();
                NodeRealizer nr = getNodeRealizerOf(n);
                boolean hasSelectedPortsOrItems = false;
                if (cancel) break;

                // Check for ports
                if (nr.portCount() > 0) {
                    Iterator npli = nr.ports();
                    while (npli.hasNext()) {
                        if (isPortSelected((BendFactory) npli.next())) {
                            hasSelectedPortsOrItems = true;
                            break;
                        }
                    }
                }

                // Check for node items
                if (nr.itemCount() > 0) {
                    for (int k = 0; k < nr.itemCount(); k++) {
                        if (isLabelSelected(nr.getItem(k))) {
                            hasSelectedPortsOrItems = true;
                            break;
                        }
                    }
                }
                // Ports and items are removed only after this node's realizer has been
                // backed up. Both loops count down, for the same reason as the edge label loop.
                if (hasSelectedPortsOrItems) {
                    backupNodeRealizers(new NodeChange(n).nodes());

                    // Remove selected ports
                    nr = getNodeRealizerOf(n);
                    if (nr.portCount() > 0) {
                        // This counts down so that removePort(j) leaves the lower indices
                        // still to be checked unchanged.
                        for (int j = nr.portCount(); j > 0; ) {
                            j--;
                            if (isPortSelected(nr.getPort(j))) {
                                nr.removePort(j);
                            }
                        }
                    }

                    // Remove selected items
                    for (int k = nr.itemCount(); k > 0; ) {
                        k--;
                        if (isLabelSelected(nr.getItem(k))) {
                            nr.removeItem(k);
                        }
                    }
                }
                if (isNodeSelected(n)) {
                    removeNode(n);
                }
                nodes.next();
            }
        } finally {
            if (fireEvents) {
                firePostEvent();
            }
        }
    }

    /**
     * Applies a rectangular selection: every node whose realizer lies in the
     * given rectangle is passed to {@link EdgeRouter#select}, every bend in it
     * gets selected.
     *
     * @param rect the rectangle of the select operation
     */
    public void selectBox(Rectangle rect) {
        selectBox(rect.getX(), rect.getY(),
                rect.getWidth(), rect.getHeight());
    }

    /**
     * This only adds to the current selection and clears nothing. Nodes inside the box go through
     * EdgeRouter.select, while bends inside the box are selected directly. No pre- or post-event
     * is sent here.
     */
    public void selectBox(double x, double y, double w, double h) {
        boolean cancel = NodeRealizer.cancelled;

        // nodes first
        EdgeCursor nodes = getNodeCursor();
        while (nodes.ok()) {
            Node n = nodes.node();
            if (cancel) break;
            if (getNodeRealizerOf(n).isInBox(x, y, w, h)) {
                EdgeRouter.select(this, n);
            }
            nodes.next();
        }

        // select bends. note that these are not necessarily connected to
        // selected nodes.
        Walker allBends = getAllBends();
        while (allBends.ok()) {
            Bend b = allBends.bend();
            if (b.isInBox(x, y, w, h)) {
                setBendSelected(b, true);
            }
            allBends.next();
            if (cancel) break;
        }
    }

    /**
     * Creates a HitResult for the given position with the default attachment.
     */
    public HitResult createAttachedMarker(double x, double y) {
        return createMarker(x, y, true);
    }

    /**
     * Creates a {@link HitResult}.
     */
    public HitResult createMarker(double x, double y, boolean attachedByDefault) {
        return new HitResult(this, x, y, attachedByDefault, 0, 1, 2, 3, 4, 6, 5);
    }

    /**
     * Changes the label of the specified node.
     */
    public void setNodeLabel(Node v, String label) {
        getNodeRealizerOf(v).setLabelText(label);
    }

    /**
     * Returns the label of the specified node.
     */
    public String getNodeLabel(Node v) {
        return getNodeRealizerOf(v).getLabelText();
    }

    /**
     * Changes the label of the specified edge.
     */
    public void setEdgeLabel(Edge e, String label) {
        getEdgeRealizerOf(e).setLabelText(label);
    }

    /**
     * Returns the label of the specified edge.
     */
    public String getEdgeLabel(Edge e) {
        return getEdgeRealizerOf(e).getLabelText();
    }

    /**
     * Changes the selection state of the specified edge.
     */
    public void setSelected(Edge e, boolean selected) {
        boolean changed = isEdgeSelected(e) != selected;
        getEdgeRealizerOf(e).setSelected(selected);
        if (changed) {
            fireSelectionEvent(e);
        }
    }

    /**
     * Changes the selection state of the specified label.
     */
    public void setLabelSelected(Selectable l, boolean selected) {
        boolean changed = l.isSelected() != selected;
        l.setSelected(selected);
        if (changed) {
            fireSelectionEvent(l);
        }
    }

    /**
     * Changes the selection state of the specified bend.
     */
    public void setBendSelected(Bend b, boolean selected) {
        boolean changed = b.isSelected() != selected;
        b.setSelected(selected);
        if (changed) {
            fireSelectionEvent(b);
        }
    }

    /**
     * Changes the selection state of the specified port.
     */
    public void setPortSelected(BendFactory l, boolean selected) {
        boolean changed = l.isSelected() != selected;
        l.setSelected(selected);
        if (changed) {
            fireSelectionEvent(l);
        }
    }

    /**
     * Changes the selection state of the edges of the specified cursor.
     */
    public void setSelected(EdgeIterator puc, boolean selected) {
        boolean cancel = NodeRealizer.cancelled;
        // An empty cursor returns at once, so no pre/post pair is sent without any change between
        // them.
        if (!puc.ok()) {
            return;
        }
        firePreEvent();
        while (puc.ok()) {
            setSelected(puc.edge(), selected);
            puc.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    /**
     * Changes the selection state of the specified node.
     */
    public void setSelected(Node v, boolean selected) {
        boolean changed = isNodeSelected(v) != selected;
        getNodeRealizerOf(v).setSelected(selected);
        if (changed) {
            fireSelectionEvent(v);
        }
    }

    /**
     * Changes the selection state of the nodes of the specified cursor.
     */
    public void setSelected(EdgeCursor nc, boolean selected) {
        boolean cancel = NodeRealizer.cancelled;
        // An empty cursor returns at once, so no pre/post pair is sent without any change between
        // them.
        if (!nc.ok()) {
            return;
        }
        firePreEvent();
        while (nc.ok()) {
            setSelected(nc.node(), selected);
            nc.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    public void setBendsSelected(Walker bc, boolean selected) {
        boolean cancel = NodeRealizer.cancelled;
        // An empty walker returns at once, so no pre/post pair is sent without any change between
        // them.
        if (!bc.ok()) {
            return;
        }
        firePreEvent();
        while (bc.ok()) {
            setBendSelected(bc.bend(), selected);
            bc.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    public void setBendsOfEdgeSelected(Edge e, boolean selected) {
        setBendsSelected(getEdgeRealizerOf(e).bends(), selected);
    }

    /**
     * This changes the selection of each edge's bends only. The edge's own selected state is left
     * as it is.
     */
    public void setBendsOfEdgesSelected(EdgeIterator euc, boolean selected) {
        boolean cancel = NodeRealizer.cancelled;
        if (!euc.ok()) {
            return;
        }
        firePreEvent();
        while (euc.ok()) {
            setBendsOfEdgeSelected(euc.edge(), selected);
            euc.next();
            if (cancel) return;
        }
        firePostEvent();
    }

    /**
     * The outer pre/post pair groups the inner pairs into one batch for listeners. For edges, only
     * their bends are changed, through setBendsOfEdgesSelected.
     */
    public void setAllSelected(boolean selected) {
        firePreEvent();
        setSelected(getNodeCursor(), selected);
        setBendsOfEdgesSelected(getEdgeIterator(), selected);
        firePostEvent();
    }

    /**
     * Returns the selection state of the specified edge.
     */
    public boolean isEdgeSelected(Edge e) {
        return getEdgeRealizerOf(e).isSelected();
    }

    /**
     * Returns whether the specified label is selected or not.
     */
    public boolean isLabelSelected(Selectable l) {
        return l.isSelected();
    }

    /**
     * Returns whether the specified bend is selected or not.
     */
    public boolean isBendSelected(Bend b) {
        return b.isSelected();
    }

    /**
     * Returns whether the specified port is selected or not.
     */
    public boolean isPortSelected(BendFactory l) {
        return l.isSelected();
    }

    /**
     * Returns the selection state of the specified node.
     */
    public boolean isNodeSelected(Node v) {
        return getNodeRealizerOf(v).isSelected();
    }

    /**
     * Returns the x-coordinate of the upper left corner of the specified node's bounding box.
     */
    public double getNodeX(Node v) {
        return getNodeRealizerOf(v).getX();
    }

    /**
     * Returns the y-coordinate of the upper left corner of the specified node's bounding box.
     */
    public double getNodeY(Node v) {
        return getNodeRealizerOf(v).getY();
    }

    /**
     * Returns the width of the specified node.
     */
    public double getNodeWidth(Node v) {
        return getNodeRealizerOf(v).getWidth();
    }

    /**
     * Returns the height of the specified node.
     */
    public double getNodeHeight(Node v) {
        return getNodeRealizerOf(v).getHeight();
    }

    /**
     * Returns the center's x-coordinate of the specified node.
     */
    public double getNodeCenterX(Node v) {
        return getNodeRealizerOf(v).getCenterX();
    }

    /**
     * Returns the center's y-coordinate of the specified node.
     */
    public double getNodeCenterY(Node v) {
        return getNodeRealizerOf(v).getCenterY();
    }

    /**
     * Sets the location of the specified node.
     */
    public void setNodeLocation(Node v, double x, double y) {
        getNodeRealizerOf(v).setLocation(x, y);
    }

    /**
     * Sets the size of the specified node.
     */
    public void setNodeSize(Node v, double width, double height) {
        getNodeRealizerOf(v).setSize(width, height);
    }

    /**
     * Sets the center of the specified node.
     */
    public void setNodeCenter(Node v, double x, double y) {
        getNodeRealizerOf(v).setCenter(x, y);
    }

    /**
     * Returns the URL of this graph or <code>null</code> if no URL is
     * specified.
     */
    public URL getUrl() {
        return this.url;
    }

    /**
     * Changes the URL of this graph.
     */
    public void setUrl(URL url) {
        URL old = this.url;
        this.url = url;
        // The event is fired even when the new URL equals the old one.
        fireGraphEvent(this, "URL", old, url);
    }

    /**
     * Add an observer to this graph.
     */
    public void addObserver(GraphObserver o) {
        observers.addLast(o);
    }

    /**
     * Returns a cursor over all observers of this graph.
     */
    public Cursor getObservers() {
        return observers.cursor();
    }

    /**
     * Removes an observer from this graph.
     */
    public void removeObserver(GraphObserver o) {
        observers.remove(o);
    }

    /**
     * Returns a cursor over the graph's overlays.
     *
     * @see #getCurrentOverlay()
     */
    public Cursor overlayIterator() {
        return overlays.cursor();
    }

    /**
     * Returns the current overlay if one was set, otherwise the first
     * registered overlay, or <code>null</code> if there is none.
     */
    public Overlay getCurrentOverlay() {
        if (currentOverlay != null) {
            return currentOverlay;
        }

        // When no overlay has been set explicitly, the first registered overlay stands in as the
        // current one. With no overlays at all, the result is null.
        if (overlays.size() > 0) {
            return (Overlay) overlays.first();
        }
        return null;
    }

    /**
     * Sets the current overlay.
     */
    public void setCurrentOverlay(Overlay o) {
        currentOverlay = o;
    }

    /**
     * Adds an overlay to this graph.
     */
    public void addOverlay(Overlay o) {
        overlays.addLast(o);
    }

    /**
     * Removes an overlay from this graph.
     */
    public void removeOverlay(Overlay o) {
        // This compares against the resolved current overlay, so an explicitly set current overlay
        // is cleared when it is the one being removed.
        if (getCurrentOverlay() == o) {
            setCurrentOverlay(null);
        }
        overlays.remove(o);
    }

    /**
     * Calls {@link Overlay#repaint()} for all
     * {@link #overlayIterator overlays} of this graph.
     */
    public void paintOverlays() {
        boolean cancel = NodeRealizer.cancelled;
        Cursor c = overlays.cursor();
        while (c.ok()) {
            ((Overlay) c.current()).repaint();
            c.next();
            if (cancel) break;
        }
    }

    /**
     * Calls {@link Overlay#repaint(double, double, double, double)}
     * with the given area for all {@link #overlayIterator overlays}
     * of this graph.
     */
    public void repaintOverlays(double x, double y, double w, double h) {
        boolean cancel = NodeRealizer.cancelled;
        Cursor c = overlays.cursor();
        while (c.ok()) {
            ((Overlay) c.current()).repaint(x, y, w, h);
            c.next();
            if (cancel) break;
        }
    }

    /**
     * Refreshes the current overlay by calling
     * {@link ActionContext#updateView()} if it is an {@link ActionContext}.
     */
    public void refreshOverlay() {
        Overlay o = getCurrentOverlay();

        // A null current overlay also fails the instanceof test, so this is a no-op when there are
        // no overlays.
        if (!(o instanceof ActionContext)) {
            return;
        }
        ((ActionContext) o).updateView();
    }

    /**
     * Returns the realizer backup if there was any set.
     */
    public RealizerBackup getRealizerBackup() {
        return realizerBackup;
    }

    /**
     * Changes the realizer backup handler.
     */
    public void setRealizerBackup(RealizerBackup backup) {
        realizerBackup = backup;
    }

    /**
     * Backs up the realizers of all nodes and edges.
     *
     * @see #setRealizerBackup(RealizerBackup)
     * @see #removeSelected
     */
    public void backupRealizers() {
        // All node and edge realizers are backed up inside one pre/post pair. Nothing is stored
        // when no RealizerBackup is set.
        firePreEvent();
        backupNodeRealizers(getNodeCursor());
        backupEdgeRealizers(getEdgeIterator());
        firePostEvent();
    }

    /**
     * Backs up the realizers of the given edges if a realizer backup is set.
     */
    public void backupEdgeRealizers(EdgeIterator euc) {
        // Without a backup handler, edge backups are silently skipped.
        if (this.realizerBackup != null) {
            this.realizerBackup.backupRealizers(this, euc);
        }
    }

    /**
     * Backs up the realizers of the given nodes if a realizer backup is set.
     */
    public void backupNodeRealizers(EdgeCursor nc) {
        // Without a backup handler, node backups are silently skipped.
        if (this.realizerBackup != null) {
            this.realizerBackup.backupRealizers(this, nc);
        }
    }

    // -- graph/selection event notification

    /**
     * Adds a listener to the list of listeners.
     */
    public void addSelectionListener(SelectionListener listener) {
        selectionListeners.add(listener);
    }

    /**
     * Removes a listener from the list of listeners.
     */
    public void removeSelectionListener(SelectionListener listener) {
        selectionListeners.remove(listener);
    }

    /**
     * The iterator of the list of listeners that this graph contains.
     *
     * @return A {@link java.util.Iterator} of listeners.
     */
    public Iterator getSelectionListeners() {
        return selectionListeners.iterator();
    }

    /**
     * Fire the selection event.
     *
     * @param source the selection event source.
     */
    public void fireSelectionEvent(Object source) {
        boolean cancel = NodeRealizer.cancelled;
        if (!selectionListeners.isEmpty()) {
            SelectionEvent e = new SelectionEvent(this, source);
            // The listeners are copied into an array before dispatch, so a listener may add or
            // remove listeners during the event without disturbing this loop. All listeners
            // receive the same event object.
            SelectionListener[] listenerArray =
                    new SelectionListener[selectionListeners.size()];
            selectionListeners.toArray(listenerArray);
            for (int i = 0; i < listenerArray.length; i++) {
                listenerArray[i].onGraph2DSelectionEvent(e);
                if (cancel) break;
            }
        }
    }

    /**
     * Adds the specified listener to receive events from this graph.
     */
    public void addGraphListener(GraphListener l) {
        graphListeners.add(l);
    }

    /**
     * Removes the specified listener so that it no longer received events from this graph.
     */
    public void removeGraphListener(GraphListener l) {
        graphListeners.remove(l);
    }

    /**
     * Returns an iterator containing registered GraphListeners of this graph.
     *
     * @return an iterator containing registered GraphListeners.
     */
    public Iterator getGraphListeners() {
        return graphListeners.iterator();
    }

    /**
     * Fires a GraphEvent to registered GraphListeners of this graph.
     *
     * @param source       the object that changed.
     * @param propertyName the name of the property that changed.
     * @param oldVal       the old value of that property.
     * @param newVal       the new value of that property.
     */
    public void fireGraphEvent(Object source, String propertyName,
                               Object oldVal, Object newVal) {
        if (!graphListeners.isEmpty()) {
            GraphEvent ev = new GraphEvent(this, source, propertyName, oldVal, newVal);
            // The listeners are copied into an array before dispatch, so a listener may add or
            // remove listeners while the event is handled. No event object is built when nobody
            // listens.
            GraphListener[] listener = new GraphListener[graphListeners.size()];
            graphListeners.toArray(listener);
            for (int i = 0; i < listener.length; i++) {
                listener[i].onGraph2DEvent(ev);
            }
        }
    }

    /**
     * Creates a new <code>LayoutUndoContext</code>.
     */
    protected UndoContext createUndoContext() {
        // The undo context is created with a null second argument.
        return new LayoutUndoContext(this, null);
    }
}
