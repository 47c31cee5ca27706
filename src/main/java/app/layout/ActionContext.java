package app.layout;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Point2D;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.ScrollPaneConstants;

import app.graph.model.Cursor;

/**
 * The graph view: a Swing component that paints a LayoutContext through a LayerPainter, and then
 * the graph's observers, at a zoom around its view position, the world point shown at the
 * component's centre. View pixel p shows world point origin + p / zoom. Scroll bars along the
 * right and bottom edges are shown by their policies and move the view position.
 */
public class ActionContext extends JComponent implements Overlay {
    private final LayoutContext graph;
    private final LayerPainter painter = new LayerPainter();
    private final Options options = new Options();
    private final JScrollBar verticalBar = new JScrollBar(JScrollBar.VERTICAL);
    private final JScrollBar horizontalBar = new JScrollBar(JScrollBar.HORIZONTAL);
    private int verticalPolicy = ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED;
    private int horizontalPolicy = ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED;
    private double zoom = 1.0;
    private double centerX;
    private double centerY;
    private boolean snapToGrid;
    private double gridSize = 10.0;
    private boolean suspended;
    private boolean pending;
    private boolean syncing;

    /**
     * Shows the given graph and registers this view as one of its overlays.
     */
    public ActionContext(LayoutContext graph) {
        this.graph = graph;
        graph.addOverlay(this);
        setOpaque(true);
        setBackground(Color.WHITE);
        add(verticalBar);
        add(horizontalBar);
        verticalBar.addAdjustmentListener(e -> scrolled());
        horizontalBar.addAdjustmentListener(e -> scrolled());
    }

    public LayoutContext getGraph() {
        return graph;
    }

    /**
     * Whether update requests (updateView, refresh, invalidate) are carried out; true by default.
     */
    public Options getOptions() {
        return options;
    }

    public double getZoom() {
        return zoom;
    }

    /**
     * Sets the zoom; the view position stays where it is.
     */
    public void setZoom(double zoom) {
        this.zoom = zoom;
    }

    /**
     * Returns the world point shown at the centre of the view.
     */
    public Point2D getViewPosition() {
        return new Point2D.Double(centerX, centerY);
    }

    public void setViewPosition(double x, double y) {
        centerX = x;
        centerY = y;
    }

    /**
     * Returns the world point shown at the view's top-left pixel.
     */
    public Point2D getOrigin() {
        return new Point2D.Double(worldX(0), worldY(0));
    }

    public double worldX(int x) {
        return centerX + (x - getWidth() / 2.0) / zoom;
    }

    public double worldY(int y) {
        return centerY + (y - getHeight() / 2.0) / zoom;
    }

    /**
     * Returns the visible part of the world, in world coordinates (zoomToRect takes it back).
     */
    public Rectangle getVisibleRect() {
        double x = worldX(0);
        double y = worldY(0);
        return new Rectangle((int) Math.floor(x), (int) Math.floor(y),
                (int) Math.ceil(worldX(getWidth()) - x), (int) Math.ceil(worldY(getHeight()) - y));
    }

    /**
     * Shows the whole world rectangle as large as the view allows, centred.
     */
    public void zoomToRect(Rectangle r) {
        zoom = Math.min(getWidth() / r.getWidth(), getHeight() / r.getHeight());
        setViewPosition(r.getCenterX(), r.getCenterY());
    }

    public boolean isSnapToGrid() {
        return snapToGrid;
    }

    public void setSnapToGrid(boolean snapToGrid) {
        this.snapToGrid = snapToGrid;
    }

    public double getGridSize() {
        return gridSize;
    }

    public void setGridSize(double gridSize) {
        this.gridSize = gridSize;
    }

    /**
     * Returns the graph element at the world point (x, y), found as LayoutContext.createMarker
     * finds it, with attached as there. Every kind of element is tested, whatever the kinds
     * argument.
     */
    public HitResult pick(double x, double y, int kinds, boolean attached) {
        return graph.createMarker(x, y, attached);
    }

    public int getVerticalScrollBarPolicy() {
        return verticalPolicy;
    }

    public int getHorizontalScrollBarPolicy() {
        return horizontalPolicy;
    }

    /**
     * Takes the ScrollPaneConstants policies and updates the view, which shows or hides the bars.
     */
    public void setScrollBarPolicy(int vertical, int horizontal) {
        verticalPolicy = vertical;
        horizontalPolicy = horizontal;
        updateView();
    }

    /**
     * Holds back updates until flushUpdates or resumeUpdates.
     */
    public void suspendUpdates() {
        suspended = true;
    }

    /**
     * Carries out a held-back update now, even while suspended.
     */
    public void flushUpdates() {
        if (pending) {
            pending = false;
            syncScrollBars();
            repaint();
        }
    }

    public void resumeUpdates() {
        suspended = false;
        flushUpdates();
    }

    /**
     * Updates the whole view, whatever the mode (ViewportSnapshot asks with 3).
     */
    public void requestUpdate(int mode) {
        updateView();
    }

    /**
     * Brings the scroll bars up to date and repaints the whole view.
     */
    public void updateView() {
        if (!options.enabled) {
            return;
        }
        pending = true;
        if (!suspended) {
            flushUpdates();
        }
    }

    /**
     * Repaints the whole view.
     */
    public void refresh() {
        if (!options.enabled) {
            return;
        }
        if (suspended) {
            pending = true;
        } else {
            repaint();
        }
    }

    /**
     * Repaints the given world rectangle.
     */
    public void invalidate(double x, double y, double w, double h) {
        if (!options.enabled) {
            return;
        }
        if (suspended) {
            pending = true;
        } else {
            repaint(x, y, w, h);
        }
    }

    /**
     * Repaints the part of the view that shows the given world rectangle.
     */
    public void repaint(double x, double y, double w, double h) {
        int x1 = (int) Math.floor((x - worldX(0)) * zoom);
        int y1 = (int) Math.floor((y - worldY(0)) * zoom);
        int x2 = (int) Math.ceil((x + w - worldX(0)) * zoom);
        int y2 = (int) Math.ceil((y + h - worldY(0)) * zoom);
        repaint(x1, y1, x2 - x1, y2 - y1);
    }

    public void doLayout() {
        syncScrollBars();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D gfx = (Graphics2D) g.create();
        try {
            if (isOpaque()) {
                gfx.setColor(getBackground());
                gfx.fillRect(0, 0, getWidth(), getHeight());
            }
            TransformUtil.install(gfx, new TransformInfo(gfx.getTransform()));
            gfx.scale(zoom, zoom);
            gfx.translate(-worldX(0), -worldY(0));
            painter.paint(gfx, graph);
            for (Cursor c = graph.getObservers(); c.ok(); c.next()) {
                ((GraphObserver) c.current()).paint(gfx);
            }
        } finally {
            gfx.dispose();
        }
    }

    /**
     * Shows the bars by policy (as needed: when the graph reaches beyond the visible rectangle on
     * that axis) and sets their range to the graph plus the visible rectangle.
     */
    private void syncScrollBars() {
        Rectangle visible = getVisibleRect();
        Rectangle all = visible.union(graph.getBoundingBox());
        boolean showV = verticalPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS
                || verticalPolicy == ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED
                && all.height > visible.height;
        boolean showH = horizontalPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS
                || horizontalPolicy == ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED
                && all.width > visible.width;
        int barWidth = verticalBar.getPreferredSize().width;
        int barHeight = horizontalBar.getPreferredSize().height;
        syncing = true;
        verticalBar.setVisible(showV);
        verticalBar.setBounds(getWidth() - barWidth, 0, barWidth,
                getHeight() - (showH ? barHeight : 0));
        verticalBar.setValues(visible.y, visible.height, all.y, all.y + all.height);
        horizontalBar.setVisible(showH);
        horizontalBar.setBounds(0, getHeight() - barHeight, getWidth() - (showV ? barWidth : 0),
                barHeight);
        horizontalBar.setValues(visible.x, visible.width, all.x, all.x + all.width);
        syncing = false;
    }

    /**
     * A bar moved by the user puts the visible rectangle's corner at the bar values.
     */
    private void scrolled() {
        if (!syncing) {
            setViewPosition(horizontalBar.getValue() + getWidth() / (2 * zoom),
                    verticalBar.getValue() + getHeight() / (2 * zoom));
            repaint();
        }
    }

    /**
     * The switch of getOptions.
     */
    public static class Options {
        private boolean enabled = true;

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }
}
