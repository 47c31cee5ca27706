package app.item;

import app.graph.NodeLayout;
import geom.Box;
import geom.Location;

/**
 * A node-label model: places a label of a given size on its node, driven by a model parameter.
 */
public interface Kind {
    /**
     * Returns the box of a label of the given size on the given node for the given parameter.
     */
    Box computeBox(Location size, NodeLayout node, Object parameter);
}
