package app.layout;

import app.graph.layout.GraphLayout;
import app.graph.model.Graph;
import java.awt.geom.Rectangle2D;

/**
 * Decides the area a view shows for a laid-out graph.
 */
public interface BoundsProvider {
    /**
     * Changes box, which holds the layout's graph bounds, to the area to show, and returns it.
     */
    Rectangle2D computeBounds(Graph graph, GraphLayout layout, Rectangle2D box);
}
