/*
 * Keeps lists of shapes, node realizers and edge realizers, and repaints only the part of the view
 * that their visible bounds have touched since the last update. Event types 3 and 4 drop the
 * cache, and type 0 calls updateView. While paused, or with no cache, the whole view is refreshed.
 * Otherwise computeBounds unions the previous and current visible bounds, clips and pads the
 * result, and only that area is invalidated.
 */
package app.layout;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import app.event.Event;
import app.event.Listener;
import app.event.Toggleable;
import app.geom.RectUtil;
import app.graph.model.Cursor;
import app.graph.model.ObjectList;

/**
 * Tracks the world-space bounds of registered shapes, node realizers and
 * edge realizers and repaints the part of the owning view that changed.
 *
 * <p>Implements {@link Listener} so events can invalidate the cached bounds
 * or trigger a view update.</p>
 */

public class BoundsTracker implements Listener {
    private ObjectList shapes;
    private List nodes;
    private List links;
    /**
     * Visible item bounds found by the previous computeBounds call, before clipping and padding;
     * null forces a full refresh on the next updateView.
     */
    private Rectangle2D.Double cachedBounds;
    private final ActionContext view;
    /**
     * While true, updateView always refreshes the whole view and drops the cache.
     */
    private boolean paused;

    public BoundsTracker(ActionContext view) {
        this.view = view;
        cachedBounds   = null;
        paused          = false;
        shapes = new ObjectList();
        nodes  = new ArrayList();
        links  = new ArrayList();
    }

    public ActionContext getView() {
        return view;
    }

    /**
     * Null is ignored here and in every other add and remove method.
     */
    public void addShape(GraphObserver shape) {
        if (shape == null) return;
        shapes.add(shape);
    }

    public void removeShape(GraphObserver shape){
        if (shape == null)  return;
        shapes.remove(shape);
    }

    public void addLink(EdgeRealizer link){
        if (link == null) return;
        links.add(link);
    }

    public void removeLink(EdgeRealizer link){
        if (link == null) return;
        links.remove(link);
    }

    public void addNode(NodeRealizer node){
        if (node == null) return;
        nodes.add(node);
    }

    public void removeNode(NodeRealizer node){
        if (node == null) return;
        nodes.remove(node);
    }

    /**
     * The cache is kept, so the next update still repaints the area the cleared items used to
     * cover.
     */
    public void clearAll(){
        nodes.clear();
        links.clear();
        shapes.clear();
    }

    /* Listener interface */

    public void handleEvent(Event event) {
        // Types 3 and 4 only drop the cache, type 0 repaints, and any other type is ignored.
        switch (event.getType()) {
            case 3:
            case 4:
                invalidateBounds();
                break;
            case 0:
                Object src = event.getSource();
                // A toggled and locked Toggleable source forces the view options on during the
                // repaint; the earlier setting is read first so it can be restored afterwards.
                boolean overrideOptions = src instanceof Toggleable && 
                                          ((Toggleable) src).isToggled() &&
                                          ((Toggleable) src).isLocked();
                 
                boolean wasOptionsEnabled = view.getOptions().isEnabled();
                 
                if (overrideOptions) {
                    view.getOptions().setEnabled(true);
                }
                updateView();
                 
                if (overrideOptions) {
                    view.getOptions().setEnabled(wasOptionsEnabled);
                }
        }
    }

    public void invalidateBounds() {
        cachedBounds = null;
    }

    public void repaint() {
        view.refresh(); 
    }

    public void updateView() {
        if (paused) {
            // we are paused ...
            view.refresh();
            invalidateBounds();
            return;
        }

        // With no cache, computeBounds runs only to record the current visible bounds, and the
        // whole view is refreshed instead of a computed area.
        if (cachedBounds == null) {
            computeBounds(); // establish cachedBounds...
            view.refresh();
            return;
        }

        Rectangle2D.Double damaged = computeBounds();
        if (damaged.width > 0 && damaged.height > 0) {
            view.invalidate
                (damaged.x, damaged.y, damaged.width, damaged.height);
        }
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Dropping the cache makes the first update after a pause change a full refresh.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        invalidateBounds();
    }

    /* private stuff -------------------------------------------------- */

    private Rectangle2D.Double computeBounds() {
        final Rectangle2D.Double damaged  = new Rectangle2D.Double();
        final Rectangle2D.Double viewport = new Rectangle2D.Double();
        final Rectangle2D.Double changes  = new Rectangle2D.Double();

        changes.setRect(0, 0, -1, -1); // empty

        // The viewport is the world-space rectangle covered by the view's pixels, taken from the
        // world positions of its corners (0,0) and (width,height).
        double x0 = view.worldX(0);
        double y0 = view.worldY(0);
        viewport.setRect
            (x0, y0,
             view.worldX(view.getWidth()) - x0, 
             view.worldY(view.getHeight()) - y0);

        // first collect the bounds of all items ...
        {
            for (Cursor iter = shapes.cursor(); iter.ok(); iter.next()) {
                final GraphObserver shape = (GraphObserver) iter.current();
                // Each item starts from an empty rectangle; an item whose bounds stay empty never
                // intersects the viewport and adds nothing.
                damaged.setRect(0, 0, -1, -1);
                collectShapeBounds(shape, damaged);

                if (viewport.intersects(damaged)) {
                    RectUtil.union(changes, damaged, changes);
                }
            }
        }
        {
            final int s = nodes.size();

            for (int i = 0; i < s; i++) {
                final NodeRealizer node = (NodeRealizer) nodes.get(i);
                damaged.setRect(0, 0, -1, -1);
                collectNodeBounds(node, damaged);

                if (viewport.intersects(damaged)) {
                    RectUtil.union(changes, damaged, changes);
                }
            }
        }

        {
            final int s = links.size();

            for (int i = 0; i < s; i++) {
                final EdgeRealizer link = (EdgeRealizer) links.get(i);
                damaged.setRect(0, 0, -1, -1);
                collectLinkBounds(link, damaged);

                if (viewport.intersects(damaged)) { // only care about what's in the viewport
                    RectUtil.union(changes, damaged, changes);
                }
            }
        }

        // On the first call the old bounds are taken to be the whole viewport, so everything
        // visible counts as damaged.
        if (cachedBounds == null) {
            cachedBounds = viewport;
        }

        // Old and new bounds together cover both where items were and where they are now; the
        // result is then clipped to the viewport.
        RectUtil.union(cachedBounds, changes, damaged);
        RectUtil.intersect(viewport, damaged, damaged);

        // expand bounds again in any direction just to be on the safe side ...
        if (damaged.width >= 0 && damaged.height >= 0) {
            damaged.x -= BOUNDS_ACCURACY;
            damaged.y -= BOUNDS_ACCURACY;
            damaged.width += 2 * BOUNDS_ACCURACY;
            damaged.height += 2 * BOUNDS_ACCURACY;
        }

        // The unpadded, unclipped union becomes the old bounds for the next call.
        cachedBounds = changes;
        return damaged;
    }

    /**
     * Overridable hooks; each receives an empty rectangle and must grow it to cover the item's
     * bounds.
     */
    protected void collectShapeBounds(final GraphObserver shape, Rectangle2D bounds){
        RectUtil.union(shape.getBounds(), bounds, bounds);
    }

    protected void collectLinkBounds(final EdgeRealizer edge, final Rectangle2D bounds) {
        edge.addBoundsTo(bounds);
    }

    protected void collectNodeBounds(final NodeRealizer node, final Rectangle2D bounds) {
        node.addBoundsTo(bounds);
    }

    // BOUNDS_ACCURACY is added to each side of the damaged rect
    private static final int    BOUNDS_ACCURACY = 10;
}
