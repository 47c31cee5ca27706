/*
 * Paints the nodes and edges of a LayoutContext that fall inside the clip rectangle widened by a
 * margin. It runs in two passes: paint for the primary layer and paintSecondary for the secondary
 * one, each backed by its own LayerState. Both call paintLayers, which walks the layer's items,
 * skips those outside the bounds and hands the rest to a paint listener. With a render hint region
 * set, paint first fills that region with the edges crossing the bounds and installs it as a
 * rendering hint that regionOf reads back. A non-null user data object serves as a lock around
 * each item.
 */
package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Iterator;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.layout.grouping.GroupIndex;

public class LayerPainter implements Paintable {

    /**
     * Holds the primary pass's flags; its visible flag also decides whether paintLayers takes the
     * full or the sloppy path, for the secondary pass too.
     */
    private final LayerState primaryLayer;
    private final LayerState secondaryLayer;
    /**
     * Pixels added on every side of the clip rectangle by paint and paintSecondary, and added once
     * more by fillRegion to the region's bounds.
     */
    private int margin = 10;
    /**
     * When null, paint neither fills a region nor sets the rendering hint.
     */
    private Region renderHint;
    /**
     * When non-null, paintLayers holds this one object as the lock around each item, through
     * edgeLock and nodeLock.
     */
    private Object userData;

    public LayerPainter() {
        // Each LayerState is built with a reference to this painter.
        this.primaryLayer = new LayerState(this);
        this.secondaryLayer = new LayerState(this);
    }

    public Layer getPrimaryLayer() {
        return primaryLayer;
    }

    public Layer getSecondaryLayer() {
        return secondaryLayer;
    }

    public boolean isPrimaryVisible() {
        return primaryLayer.isVisible();
    }

    /**
     * Writes both layers, while isSelectable reads only the primary one.
     */
    public void setSelectable(boolean flag) {
        primaryLayer.setSelectable(flag);
        secondaryLayer.setSelectable(flag);
    }

    public void setPrimaryVisible(boolean v) {
        primaryLayer.setVisible(v);
    }

    /**
     * Reads only the primary layer, although setFrozen writes both.
     */
    public boolean isFrozen() {
        return primaryLayer.isFrozen();
    }

    public Region getRenderHint() {
        return renderHint;
    }

    public void setRenderHint(Region region) {
        this.renderHint = region;
    }

    public void setPainted(boolean painted) {
        primaryLayer.setPainted(painted);
        secondaryLayer.setPainted(painted);
    }

    public boolean isHighlighted() {
        return primaryLayer.isHighlighted();
    }

    public void setFrozen(boolean frozen) {
        primaryLayer.setFrozen(frozen);
        secondaryLayer.setFrozen(frozen);
    }

    public boolean isSelectable() {
        return primaryLayer.isSelectable();
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getMargin() {
        return margin;
    }

    public void setSecondaryHighlighted(boolean highlighted) {
        secondaryLayer.setHighlighted(highlighted);
    }

    public boolean isSecondaryPainted() {
        return secondaryLayer.isPainted();
    }

    public void paint(Graphics2D gfx, LayoutContext graph) {
        // Example with margin 10: a clip of (100, 50, 200, 80) becomes (90, 40, 220, 100) after
        // the four adjustments below.
        Rectangle bounds = gfx.getClipBounds();
        // A null clip means no clipping is set, so the graph's bounding box is used instead.
        if (bounds == null) {
            bounds = graph.getBoundingBox();
        }
        bounds.x -= margin;
        bounds.y -= margin;
        bounds.width += 2 * margin;
        bounds.height += 2 * margin;
        // The old hint value is kept so the Graphics2D is left as it was found once painting ends.
        Object prevHint = null;
        Region hintRegion = renderHint;
        if (hintRegion != null) {
            // The region is filled from the already widened bounds before the hint is created from
            // it.
            fillRegion(hintRegion, graph, bounds);
            prevHint = gfx.getRenderingHint(RenderHints.KEY);
            // The value set here is what regionOf reads back while realizers paint during
            // paintLayers.
            gfx.setRenderingHint(RenderHints.KEY, RenderHints.create(graph, hintRegion));
        }
        // false selects the primary layer and the non-delegating listeners.
        paintLayers(graph, gfx, bounds, false);
        if (hintRegion != null) {
            gfx.setRenderingHint(RenderHints.KEY, prevHint);
        }
    }

    /**
     * Walks the chosen layer's nodes and edges in iterator order and paints each one whose
     * realizer meets bounds. The secondary flag picks both the layer and the listener class.
     */
    private void paintLayers(LayoutContext graph, Graphics2D gfx, Rectangle bounds, boolean secondary) {
        int currentLayer = -1;
        Layer layer = secondary ? getSecondaryLayer() : getPrimaryLayer();
        // Sloppy path: the layer index passed is always -1, and beginLayer and endLayer are never
        // called.
        if (!isPrimaryVisible()) {
            PaintListener listener = secondary ? new SloppyDelegatingPainter(this) : new DirectSloppyPainter(this);
            if (!hasUserData()) {
                // No lock object set: paint without synchronization
                Iterator iter = layer.iterate(graph, Layer.NODES | Layer.EDGES);
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof Edge) {
                        Edge edge = (Edge) obj;
                        EdgeRealizer edgePath = graph.getEdgeRealizerOf(edge);
                        // Items outside the bounds are skipped without any callback.
                        if (edgeIntersects(edgePath, bounds)) {
                            listener.paint(gfx, -1, edgePath);
                        }
                    } else if (obj instanceof Node) {
                        Node node = (Node) obj;
                        NodeRealizer box = graph.getNodeRealizerOf(node);
                        if (nodeIntersects(box, bounds)) {
                            listener.paint(gfx, -1, box);
                        }
                    }
                }
            } else {
                // Paint each item while holding the lock object
                Iterator iter = layer.iterate(graph, Layer.NODES | Layer.EDGES);
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof Edge) {
                        Edge edge = (Edge) obj;
                        EdgeRealizer edgePath = graph.getEdgeRealizerOf(edge);
                        // The lock is taken and released for each item, around both the bounds
                        // test and the paint, so other threads can run between items.
                        synchronized (edgeLock(edge)) {
                            if (edgeIntersects(edgePath, bounds)) {
                                listener.paint(gfx, -1, edgePath);
                            }
                        }
                    } else if (obj instanceof Node) {
                        Node node = (Node) obj;
                        NodeRealizer box = graph.getNodeRealizerOf(node);
                        synchronized (nodeLock(node)) {
                            if (nodeIntersects(box, bounds)) {
                                listener.paint(gfx, -1, box);
                            }
                        }
                    }
                }
            }
        } else {
            // Full path: consecutive painted items of the same nesting depth are bracketed by one
            // beginLayer/endLayer pair.
            PaintListener listener = secondary ? new DelegatingPainter(this) : new DirectPainter(this);
            if (!hasUserData()) {
                // previousLayer is the depth of the last painted item, -1 before any. For painted
                // nodes of depth 1, 1, 2 the calls are beginLayer(1), paint, paint, endLayer(1),
                // beginLayer(2), paint, and then endLayer(2) after the loop.
                int previousLayer = currentLayer = -1;
                Iterator iter = layer.iterate(graph, Layer.NODES | Layer.EDGES);
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof Edge) {
                        Edge edge = (Edge) obj;
                        EdgeRealizer edgePath = graph.getEdgeRealizerOf(edge);
                        if (edgeIntersects(edgePath, bounds)) {
                            currentLayer = getLayer(graph, edge);
                            if (currentLayer != previousLayer) {
                                if (previousLayer > -1) {
                                    endLayer(gfx, previousLayer, secondary);
                                }
                                beginLayer(gfx, currentLayer, secondary);
                            }
                            listener.paint(gfx, currentLayer, edgePath);
                        } else {
                            // Skips the update below; currentLayer still holds the last painted
                            // depth, so nothing is lost.
                            continue;
                        }
                    } else if (obj instanceof Node) {
                        Node node = (Node) obj;
                        NodeRealizer box = graph.getNodeRealizerOf(node);
                        if (nodeIntersects(box, bounds)) {
                            currentLayer = getLayer(graph, node);
                            if (currentLayer != previousLayer) {
                                if (previousLayer > -1) {
                                    endLayer(gfx, previousLayer, secondary);
                                }
                                beginLayer(gfx, currentLayer, secondary);
                            }
                            listener.paint(gfx, currentLayer, box);
                        }
                        // For a node outside the bounds currentLayer was not changed, so this
                        // keeps the last painted depth.
                        previousLayer = currentLayer;
                        continue;
                    }
                    previousLayer = currentLayer;
                }
            } else {
                // Locked variant: a single variable tracks the open depth and is updated only
                // after an item is painted.
                currentLayer = -1;
                Iterator iter = layer.iterate(graph, Layer.NODES | Layer.EDGES);
                while (iter.hasNext()) {
                    Object obj = iter.next();
                    if (obj instanceof Edge) {
                        Edge edge = (Edge) obj;
                        EdgeRealizer edgePath = graph.getEdgeRealizerOf(edge);
                        synchronized (edgeLock(edge)) {
                            if (edgeIntersects(edgePath, bounds)) {
                                // An edge takes the deeper of its two endpoints' depths.
                                int edgeLayer = getLayer(graph, edge);
                                if (edgeLayer != currentLayer) {
                                    if (currentLayer > -1) {
                                        endLayer(gfx, currentLayer, secondary);
                                    }
                                    beginLayer(gfx, edgeLayer, secondary);
                                }
                                listener.paint(gfx, edgeLayer, edgePath);
                                currentLayer = edgeLayer;
                            }
                        }
                    } else if (obj instanceof Node) {
                        Node node = (Node) obj;
                        NodeRealizer box = graph.getNodeRealizerOf(node);
                        synchronized (nodeLock(node)) {
                            if (nodeIntersects(box, bounds)) {
                                int nodeLayer = getLayer(graph, node);
                                if (nodeLayer != currentLayer) {
                                    if (currentLayer > -1) {
                                        endLayer(gfx, currentLayer, secondary);
                                    }
                                    beginLayer(gfx, nodeLayer, secondary);
                                }
                                listener.paint(gfx, nodeLayer, box);
                                currentLayer = nodeLayer;
                            }
                        }
                    }
                }
            }
            // Closes the last open depth; it is skipped when nothing was painted, since
            // currentLayer is then still -1. Depth 0 counts as open, so a graph without a group
            // index still gets one pair.
            if (currentLayer > -1) {
                endLayer(gfx, currentLayer, secondary);
            }
        }
    }

    /**
     * Empty hook run before the first item of a new depth; subclasses can override it, for example
     * to change Graphics2D state per depth.
     */
    protected void beginLayer(Graphics2D gfx, int layer, boolean secondary) {
    }

    /**
     * Empty hook run after the last item of a depth, with the same arguments as the matching
     * beginLayer.
     */
    protected void endLayer(Graphics2D gfx, int layer, boolean secondary) {
    }

    /**
     * Ignores the depth and draws the node in full; overriding it lets a subclass vary painting by
     * depth.
     */
    protected void layerNode(Graphics2D gfx, int layer, NodeRealizer nodeBox) {
        paintNode(gfx, nodeBox);
    }

    /**
     * Sloppy counterpart of layerNode; the depth is likewise ignored.
     */
    protected void layerNodeSloppy(Graphics2D gfx, int layer, NodeRealizer nodeBox) {
        paintNodeSloppy(gfx, nodeBox);
    }

    protected void layerEdgeSloppy(Graphics2D gfx, int layer, EdgeRealizer edgePath) {
        paintEdgeSloppy(gfx, edgePath);
    }

    protected void layerEdge(Graphics2D gfx, int layer, EdgeRealizer edgePath) {
        paintEdge(gfx, edgePath);
    }

    /**
     * Example: a source at depth 1 and a target at depth 3 give 3.
     */
    protected int getLayer(LayoutContext graph, Edge edge) {
        return Math.max(getLayer(graph, edge.getSource()), getLayer(graph, edge.getTarget()));
    }

    /**
     * Without a group index every node is layer 0. Otherwise the walk counts one step per parent
     * in the node's graph, plus one for reaching a null parent. A top-level node gives 1, its
     * child 2. A node whose parent is in another graph gives 0.
     */
    protected int getLayer(LayoutContext graph, Node node) {
        int layer = 0;
        GroupIndex index = graph.getGroupIndex();
        if (index != null) {
            while (node != null) {
                Node parent = index.getParent(node);
                if (parent == null || parent.getGraph() == node.getGraph()) {
                    layer++;
                    node = parent;
                } else {
                    break;
                }
            }
        }
        return layer;
    }

    /**
     * Resets the region, then sets its bounds as corner coordinates (minX, minY, maxX, maxY),
     * widened by margin once more. Example with margin 10 and bounds (90, 40, 220, 100): the
     * region spans from 80, 30 to 320, 150.
     */
    protected void fillRegion(Region region, LayoutContext graph, Rectangle2D bounds) {
        region.clear();
        region.setBounds(bounds.getMinX() - margin, bounds.getMinY() - margin, bounds.getMaxX() + margin, bounds.getMaxY() + margin);
        if (region.size() != 0) {
            // Walks every edge of the graph, not just one layer, and tests each against bounds
            // rather than against the wider region bounds.
            EdgeIterator iter = graph.getEdgeIterator();
            while (iter.ok()) {
                EdgeRealizer edgePath = graph.getEdgeRealizerOf(iter.edge());
                if (edgeIntersects(edgePath, bounds)) {
                    edgePath.addToRegion(region);
                }
                iter.next();
            }
        }
    }

    /**
     * Returns the hint's region only while a hint made for this edge's graph is active, matched by
     * key identical to the graph. Otherwise it returns null, as it does outside paint.
     */
    public static Region regionOf(EdgeRealizer edgePath, Graphics2D gfx) {
        if (edgePath != null && edgePath.getGraph() != null) {
            HintValue hint = (HintValue) gfx.getRenderingHint(RenderHints.KEY);
            if (hint != null && hint.getKey() == edgePath.getGraph()) {
                return hint.getRegion();
            }
        }
        return null;
    }

    public void setSecondaryVisible(boolean v) {
        secondaryLayer.setVisible(v);
    }

    public boolean isSecondaryFrozen() {
        return secondaryLayer.isFrozen();
    }

    protected boolean nodeIntersects(NodeRealizer nodeBox, Rectangle2D bounds) {
        // Uses the shared rectangle from RenderContext instead of allocating one per node.
        RenderContext ctx = RenderContext.getInstance();
        Rectangle2D.Double bounds2d = ctx.rect;
        // Width and height are set to -1 first. If getBounds leaves them that way, the rectangle
        // is empty and Rectangle2D.intersects returns false.
        bounds2d.height = -1.0;
        bounds2d.width = -1.0;
        nodeBox.getBounds(bounds2d);
        return bounds2d.intersects(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight());
    }

    protected boolean edgeIntersects(EdgeRealizer edgePath, Rectangle2D bounds) {
        return edgePath.intersects(bounds);
    }

    /**
     * Widens the bounds the same way as paint, but does no region fill and sets no rendering hint.
     */
    public void paintSecondary(Graphics2D gfx, LayoutContext graph) {
        Rectangle bounds = gfx.getClipBounds();
        if (bounds == null) {
            bounds = graph.getBoundingBox();
        }
        bounds.x -= margin;
        bounds.y -= margin;
        bounds.width += 2 * margin;
        bounds.height += 2 * margin;
        paintLayers(graph, gfx, bounds, true);
    }

    protected void paintNode(Graphics2D gfx, NodeRealizer nodeBox) {
        nodeBox.paint(gfx);
    }

    protected void paintEdge(Graphics2D gfx, EdgeRealizer edgePath) {
        edgePath.paint(gfx);
    }

    protected void paintNodeSloppy(Graphics2D gfx, NodeRealizer nodeBox) {
        nodeBox.paintSloppy(gfx);
    }

    protected void paintEdgeSloppy(Graphics2D gfx, EdgeRealizer edgePath) {
        edgePath.paintSloppy(gfx);
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object obj) {
        this.userData = obj;
    }

    protected boolean hasUserData() {
        return getUserData() != null;
    }

    /**
     * paintLayers calls this only once hasUserData is true, so there it always returns the user
     * data; the edge itself is returned only when no user data is set.
     */
    protected Object edgeLock(Edge edge) {
        Object lock = getUserData();
        return lock == null ? edge : lock;
    }

    protected Object nodeLock(Node node) {
        Object lock = getUserData();
        return lock == null ? node : lock;
    }
}
