package app.layout;

import java.awt.Graphics2D;
import java.awt.geom.GeneralPath;

/**
 * Paints an edge realizer's path: fully, or in the simplified selected pass.
 */
public interface EdgePaintStrategy {
    void paintEdge(EdgeRealizer realizer, BendList bends, GeneralPath path, Graphics2D gfx,
            boolean selected);

    void paintSelected(EdgeRealizer realizer, BendList bends, GeneralPath path, Graphics2D gfx,
            boolean selected);
}
