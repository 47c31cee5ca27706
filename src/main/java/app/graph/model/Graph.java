package app.graph.model;

import java.util.ArrayList;
import java.util.HashMap;

import app.model.GraphModel;

/**
 * The plain graph: ordered lists of nodes and edges, cursors over them, per-node edge lists,
 * change listeners with a pre/post bracket for batches, and data maps for its elements.
 */
public abstract class Graph {
    /**
     * Receives the changes a graph reports (see {@link GraphChange}).
     */
    public interface ChangeListener {
        void onGraphChange(GraphChange change);
    }

    private final ObjectList nodes = new ObjectList();
    private final ObjectList edges = new ObjectList();
    private boolean nodeIndicesValid = true;
    private boolean edgeIndicesValid = true;
    private final ArrayList listeners = new ArrayList();
    private final HashMap attributeMaps = new HashMap();
    private final GraphModel graphModel = () -> this;

    /**
     * Creates an empty graph.
     */
    protected Graph() {
    }

    /**
     * Creates a graph that holds copies of the given nodes of src and of the edges of src between
     * them. The copies are made by {@link Node#copyTo(Graph)} and
     * {@link Edge#copyTo(Graph, Node, Node)}, in the order of the cursor and of src's edges.
     */
    protected Graph(Graph src, Cursor nodeCursor) {
        HashMap copies = new HashMap();
        for (; nodeCursor.ok(); nodeCursor.next()) {
            Node v = (Node) nodeCursor.current();
            copies.put(v, v.copyTo(this));
        }
        for (ListCell c = src.edges.firstCell(); c != null; c = c.next()) {
            Edge e = (Edge) c.getInfo();
            Node s = (Node) copies.get(e.source);
            Node t = (Node) copies.get(e.target);
            if (s != null && t != null) {
                e.copyTo(this, s, t);
            }
        }
    }

    /**
     * Returns a copy of this graph.
     */
    public abstract Graph copy();

    /**
     * Returns a new, empty graph of the same class.
     */
    public abstract Graph createInstance();

    /**
     * Returns a cursor over all nodes, in their order.
     */
    public EdgeCursor getNodeCursor() {
        return new ObjectList.ListCursor(nodes);
    }

    /**
     * Returns a cursor over all edges, in their order.
     */
    public EdgeIterator getEdgeIterator() {
        return new ObjectList.ListCursor(edges);
    }

    public int getNodeCount() {
        return nodes.size();
    }

    public int getEdgeCount() {
        return edges.size();
    }

    /**
     * Returns the first node, or null if the graph is empty.
     */
    public Node firstNode() {
        return (Node) nodes.first();
    }

    /**
     * Returns the last node, or null if the graph is empty.
     */
    public Node lastNode() {
        ListCell c = nodes.lastCell();
        return c == null ? null : (Node) c.getInfo();
    }

    /**
     * Removes the node together with its edges.
     */
    public void removeNode(Node v) {
        for (EdgeIterator it = v.getEdgeIterator(); it.ok(); it.next()) {
            if (it.edge().graph == this) {
                removeEdge(it.edge());
            }
        }
        nodes.removeCell(v.cell);
        v.graph = null;
        nodeIndicesValid = false;
    }

    public void removeEdge(Edge e) {
        edges.removeCell(e.cell);
        e.source.outEdges.removeCell(e.outCell);
        e.target.inEdges.removeCell(e.inCell);
        e.graph = null;
        edgeIndicesValid = false;
    }

    /**
     * Gives the edge new end nodes. At each end it is placed next to the reference edge as in
     * the {@link Edge} constructor.
     */
    public void reconnectEdge(Edge e, Node source, Edge sourceRef, int sourceMode,
                              Node target, Edge targetRef, int targetMode) {
        e.source.outEdges.removeCell(e.outCell);
        e.target.inEdges.removeCell(e.inCell);
        link(e, source, sourceRef, sourceMode, target, targetRef, targetMode);
    }

    /**
     * Gives the edge new end nodes, where it goes last in their edge lists.
     */
    public void reconnectEdgeSimple(Edge e, Node source, Node target) {
        reconnectEdge(e, source, null, 0, target, null, 0);
    }

    public void addChangeListener(ChangeListener l) {
        listeners.add(l);
    }

    public boolean hasListeners() {
        return !listeners.isEmpty();
    }

    /**
     * Sends the change to every listener.
     */
    public void fireGraphChange(GraphChange change) {
        ChangeListener[] ls = (ChangeListener[]) listeners.toArray(new ChangeListener[0]);
        for (int i = 0; i < ls.length; i++) {
            ls[i].onGraphChange(change);
        }
    }

    /**
     * Tells the listeners that a batch of changes starts.
     */
    public void firePreEvent() {
        if (hasListeners()) {
            fireGraphChange(new GraphChange(this, GraphChange.PRE_EVENT, null));
        }
    }

    /**
     * Tells the listeners that a batch of changes ends.
     */
    public void firePostEvent() {
        if (hasListeners()) {
            fireGraphChange(new GraphChange(this, GraphChange.POST_EVENT, null));
        }
    }

    /**
     * Registers a data map under the given key; null removes it.
     */
    public void setAttributeMap(Object key, AttributeMap map) {
        if (map == null) {
            attributeMaps.remove(key);
        } else {
            attributeMaps.put(key, map);
        }
    }

    /**
     * Returns the data map registered under the key, or null if there is none.
     */
    public AttributeMap getAttributeMap(Object key) {
        return (AttributeMap) attributeMaps.get(key);
    }

    /**
     * Returns the keys of the registered data maps.
     */
    public java.util.Set getAttributeMapKeys() {
        return attributeMaps.keySet();
    }

    /**
     * Returns a new, empty int map for the elements of this graph.
     */
    public IntMap getIntMap() {
        return new IntMap();
    }

    /**
     * Returns the model whose owner is this graph.
     */
    public GraphModel getGraphModel() {
        return graphModel;
    }

    void addNode(Node v) {
        v.graph = this;
        v.cell = new ListCell(v);
        nodes.appendCell(v.cell);
        v.index = nodes.size() - 1;
    }

    void addEdge(Edge e, Node source, Edge sourceRef, int sourceMode,
                 Node target, Edge targetRef, int targetMode) {
        e.graph = this;
        e.cell = new ListCell(e);
        edges.appendCell(e.cell);
        e.index = edges.size() - 1;
        e.outCell = new ListCell(e);
        e.inCell = new ListCell(e);
        link(e, source, sourceRef, sourceMode, target, targetRef, targetMode);
    }

    private static void link(Edge e, Node source, Edge sourceRef, int sourceMode,
                             Node target, Edge targetRef, int targetMode) {
        e.source = source;
        e.target = target;
        insert(source.outEdges, e.outCell, sourceRef != null && sourceRef.source == source ? sourceRef.outCell : null, sourceMode);
        insert(target.inEdges, e.inCell, targetRef != null && targetRef.target == target ? targetRef.inCell : null, targetMode);
    }

    private static void insert(ObjectList list, ListCell c, ListCell ref, int mode) {
        if (ref == null) {
            list.appendCell(c);
        } else if (mode == 1) {
            list.insertBefore(c, ref);
        } else {
            list.insertAfter(c, ref);
        }
    }

    void updateNodeIndices() {
        if (!nodeIndicesValid) {
            int i = 0;
            for (ListCell c = nodes.firstCell(); c != null; c = c.next()) {
                ((Node) c.getInfo()).index = i++;
            }
            nodeIndicesValid = true;
        }
    }

    void updateEdgeIndices() {
        if (!edgeIndicesValid) {
            int i = 0;
            for (ListCell c = edges.firstCell(); c != null; c = c.next()) {
                ((Edge) c.getInfo()).index = i++;
            }
            edgeIndicesValid = true;
        }
    }
}
