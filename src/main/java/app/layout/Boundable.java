package app.layout;

import java.awt.geom.Rectangle2D;

/**
 * Adds a label's bounds to a rectangle.
 */
public interface Boundable {
    /**
     * Grows the rectangle to cover the label; a rectangle of negative size is empty.
     */
    void expandBounds(Selectable label, Rectangle2D bounds);
}
