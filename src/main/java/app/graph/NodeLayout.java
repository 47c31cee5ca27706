package app.graph;

/**
 * The layout view of a node: its bounding box, (x, y) being the upper left corner.
 */
public interface NodeLayout {
    double getX();

    double getY();

    double getWidth();

    double getHeight();
}
