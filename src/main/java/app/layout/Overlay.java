package app.layout;

/**
 * A view of a graph that can be asked to repaint all of it or an area in graph coordinates.
 */
public interface Overlay {
    void repaint();

    void repaint(double x, double y, double w, double h);
}
