package app.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.graph.NodeLayout;
import app.graph.base.NodeGraphics;
import app.graph.model.Node;
import app.layout.hierarchy.Flag;

/**
 * The graphics of a node: a rectangle (x, y being its upper left corner) with colours, labels
 * ({@link Item}), node ports ({@link BendFactory}), a selection state and a type byte.
 */
public abstract class NodeRealizer implements NodeGraphics, NodeLayout {
    public static boolean cancelled;
    public static boolean FLAG;
    public static boolean alternateMode;
    public static boolean SINGLE_PASS;
    public static boolean bypass;

    /** The configuration applied by {@link RealizerConfigRegistry}. */
    RealizerConfig configuration;

    private double x;
    private double y;
    private double width = 30;
    private double height = 30;
    private Node node;
    private final List items = new ArrayList();
    final List ports = new ArrayList();
    private boolean selected;
    private boolean active;
    private Color fillColor = new Color(255, 204, 0);
    private Color lineColor = Color.black;
    private Color selectionColor = Color.red;
    private PortStyle style;
    private byte type;

    protected NodeRealizer() {
    }

    /**
     * Copies the geometry, the look, the configuration, copies of the labels and the ports of
     * the given realizer; the copy belongs to no node and is not selected.
     */
    protected NodeRealizer(NodeRealizer source) {
        x = source.x;
        y = source.y;
        width = source.width;
        height = source.height;
        fillColor = source.fillColor;
        lineColor = source.lineColor;
        selectionColor = source.selectionColor;
        style = source.style;
        type = source.type;
        configuration = source.configuration;
        for (int i = 0; i < source.items.size(); i++) {
            addLabel(new Item(source.getItem(i)));
        }
        for (int i = 0; i < source.ports.size(); i++) {
            addPort(source.getPort(i).copy());
        }
    }

    /**
     * Returns a realizer of the same class with the same state.
     */
    public abstract NodeRealizer createCopy();

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }

    public double getCenterX() {
        return x + width / 2;
    }

    public double getCenterY() {
        return y + height / 2;
    }

    /**
     * Moves the upper left corner to (x, y).
     */
    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Resizes the node, keeping its upper left corner; edge ends on its ports follow them.
     */
    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
        refreshView();
        refreshState();
    }

    public void setCenter(double x, double y) {
        setLocation(x - width / 2, y - height / 2);
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    /**
     * Returns whether the whole node lies in the box with upper left corner (x, y).
     */
    public boolean isInBox(double x, double y, double w, double h) {
        return this.x >= x && this.y >= y && this.x + width <= x + w && this.y + height <= y + h;
    }

    public void setNode(Node node) {
        this.node = node;
    }

    public Node getNode() {
        return node;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Sets whether the node is painted as active (with its selection colour).
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public Color getFillColor() {
        return fillColor;
    }

    public void setFillColor(Color color) {
        fillColor = color;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public Color getSelectionColor() {
        return selectionColor;
    }

    public void setSelectionColor(Color color) {
        selectionColor = color;
    }

    public PortStyle getStyle() {
        return style;
    }

    public void setStyle(PortStyle style) {
        this.style = style;
    }

    /**
     * Returns the auto-bounds switch of a group node, or null: a plain node has none.
     */
    public Flag getFlag() {
        return null;
    }

    /*
     * Labels -----------------------------------------------------------------
     */

    /**
     * Sets the text of the first label, adding one if the node has none.
     */
    public void setLabelText(String text) {
        if (items.isEmpty()) {
            addLabel(new Item(text));
        } else {
            getItem(0).setText(text);
        }
    }

    /**
     * Returns the text of the first label, or "" if the node has none.
     */
    public String getLabelText() {
        return items.isEmpty() ? "" : getItem(0).getText();
    }

    public int itemCount() {
        return items.size();
    }

    public Item getItem(int index) {
        return (Item) items.get(index);
    }

    public void addLabel(Item item) {
        item.realizer = this;
        items.add(item);
    }

    public void removeItem(int index) {
        getItem(index).realizer = null;
        items.remove(index);
    }

    public void removeItem(Item item) {
        if (items.remove(item)) {
            item.realizer = null;
        }
    }

    /*
     * Node ports -------------------------------------------------------------
     */

    public int portCount() {
        return ports.size();
    }

    /**
     * Returns an iterator over the node ports ({@link BendFactory}).
     */
    public Iterator ports() {
        return ports.iterator();
    }

    public BendFactory getPort(int index) {
        return (BendFactory) ports.get(index);
    }

    public void addPort(BendFactory port) {
        port.owner = this;
        ports.add(port);
        port.placeEnds();
    }

    /**
     * Removes the port; edge ends attached to it are detached.
     */
    public void removePort(int index) {
        removePort(getPort(index));
    }

    public void removePort(BendFactory port) {
        if (ports.remove(port)) {
            port.owner = null;
            for (int i = port.edges.size(); i-- > 0; ) {
                EdgeRealizer er = (EdgeRealizer) port.edges.get(i);
                if (er.sourceNodePort == port) {
                    BendFactory.setSourcePort(null, er);
                }
                if (er.targetNodePort == port) {
                    BendFactory.setTargetPort(null, er);
                }
            }
        }
    }

    /*
     * Bounds and hit tests ---------------------------------------------------
     */

    /**
     * Adds the node's rectangle to r; a rectangle of negative width or height counts as empty.
     */
    public void addBoundsTo(Rectangle2D r) {
        if (r.getWidth() < 0 || r.getHeight() < 0) {
            r.setRect(x, y, width, height);
        } else {
            r.add(new Rectangle2D.Double(x, y, width, height));
        }
    }

    /**
     * Adds the node's rectangle to r only if this realizer has the given type.
     */
    public void addBoundsTo(Rectangle2D r, byte type) {
        if (this.type == type) {
            addBoundsTo(r);
        }
    }

    /**
     * Sets r to the node's rectangle.
     */
    public void getBounds(Rectangle2D r) {
        r.setRect(x, y, width, height);
    }

    /**
     * Returns a new rectangle with the node's current bounds.
     */
    public Rectangle2D snapshotBounds() {
        return new Rectangle2D.Double(x, y, width, height);
    }

    public boolean containsPoint(double px, double py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }

    /**
     * Returns whether the node's shape, given the bounds (x, y, w, h), contains the point p.
     */
    public boolean contains(double x, double y, double w, double h, Point2D p) {
        return p.getX() >= x && p.getX() <= x + w && p.getY() >= y && p.getY() <= y + h;
    }

    /**
     * Finds where the line from (x1, y1) to (x2, y2) first crosses the node's border, seen from
     * (x1, y1), and stores that point in result.
     *
     * @return whether the line crosses the border
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2, Point2D result) {
        double[][] sides = {
            {x, y, x + width, y}, {x + width, y, x + width, y + height},
            {x, y + height, x + width, y + height}, {x, y, x, y + height}};
        double best = Double.MAX_VALUE;
        for (int i = 0; i < sides.length; i++) {
            double[] s = sides[i];
            double dx = x2 - x1;
            double dy = y2 - y1;
            double ex = s[2] - s[0];
            double ey = s[3] - s[1];
            double denominator = dx * ey - dy * ex;
            if (denominator == 0) {
                continue;
            }
            double t = ((s[0] - x1) * ey - (s[1] - y1) * ex) / denominator;
            double u = ((s[0] - x1) * dy - (s[1] - y1) * dx) / denominator;
            if (t >= 0 && t <= 1 && u >= 0 && u <= 1 && t < best) {
                best = t;
                result.setLocation(x1 + t * dx, y1 + t * dy);
            }
        }
        return best != Double.MAX_VALUE;
    }

    /*
     * State and painting -----------------------------------------------------
     */

    /**
     * Makes the labels measure themselves again, e.g. after a new configuration.
     */
    public void refreshState() {
        for (int i = 0; i < items.size(); i++) {
            getItem(i).invalidate();
        }
    }

    /**
     * Puts the edge ends attached to the node's ports back onto the ports.
     */
    public void refreshView() {
        for (int i = 0; i < ports.size(); i++) {
            getPort(i).placeEnds();
        }
    }

    /**
     * Paints the rectangle (filled, outlined, and framed in the selection colour when selected or
     * active), then the labels and the ports.
     */
    public void paint(Graphics2D gfx) {
        Rectangle2D r = snapshotBounds();
        if (fillColor != null) {
            gfx.setColor(fillColor);
            gfx.fill(r);
        }
        if ((selected || active) && selectionColor != null) {
            gfx.setColor(selectionColor);
            gfx.setStroke(new BasicStroke(3));
            gfx.draw(r);
        }
        if (lineColor != null) {
            gfx.setColor(lineColor);
            gfx.setStroke(new BasicStroke(1));
            gfx.draw(r);
        }
        for (int i = 0; i < items.size(); i++) {
            getItem(i).paint(gfx);
        }
        for (int i = 0; i < ports.size(); i++) {
            getPort(i).paint(gfx);
        }
    }

    /**
     * Paints only the filled rectangle and its outline.
     */
    public void paintSloppy(Graphics2D gfx) {
        Rectangle2D r = snapshotBounds();
        if (fillColor != null) {
            gfx.setColor(fillColor);
            gfx.fill(r);
        }
        if (lineColor != null) {
            gfx.setColor(lineColor);
            gfx.draw(r);
        }
    }
}
