/*
 * Keeps a node's box in four fields that read zero until set, so a new instance is an empty box at
 * the origin; width and height change together through one setter and x and y through another,
 * while the getters serve the NodeLayout view.
 */
package app.graph.layout;

import app.graph.NodeLayout;

/**
 * Node bounds that can be changed.
 */
public class MutableBounds implements NodeLayout {
    private double x;
    private double y;
    private double width;
    private double height;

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

    public void setSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public void setLocation(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
