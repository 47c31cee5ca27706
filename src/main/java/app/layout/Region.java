package app.layout;

import java.awt.Shape;
import java.util.ArrayList;
import java.util.List;

/**
 * An area given by its corners and the edge shapes that were added to it.
 */
public class Region {
    private double x1;
    private double y1;
    private double x2;
    private double y2;
    private final List<Shape> shapes = new ArrayList<>();

    /**
     * Empties the region: no area, no shapes.
     */
    public void clear() {
        x1 = y1 = x2 = y2 = 0;
        shapes.clear();
    }

    public void setBounds(double x1, double y1, double x2, double y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    /**
     * Returns the area in whole square units, 0 when the region is empty.
     */
    public int size() {
        return (int) (Math.max(0, x2 - x1) * Math.max(0, y2 - y1));
    }

    public void add(Shape shape) {
        shapes.add(shape);
    }

    public List<Shape> getShapes() {
        return shapes;
    }
}
