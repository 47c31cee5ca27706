package app.layout;

import app.graph.model.Edge;
import geom.Point;

/**
 * A bend of an edge: a point the edge's path runs through, which can be selected and moved.
 */
public class Bend {
    EdgeRealizer realizer;
    private double x;
    private double y;
    private boolean selected;

    Bend(EdgeRealizer realizer, double x, double y) {
        this.realizer = realizer;
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public Point getPoint() {
        return new Point(x, y);
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
        if (realizer != null) {
            realizer.invalidate();
        }
    }

    public void moveBy(double dx, double dy) {
        setLocation(x + dx, y + dy);
    }

    /**
     * Returns whether the bend lies in the box with upper left corner (x, y), border included.
     */
    public boolean isInBox(double x, double y, double w, double h) {
        return this.x >= x && this.x <= x + w && this.y >= y && this.y <= y + h;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the edge of this bend, or null when its realizer has no edge.
     */
    public Edge getEdge() {
        return realizer == null ? null : realizer.getEdge();
    }
}
