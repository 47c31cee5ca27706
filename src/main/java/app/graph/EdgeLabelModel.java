package app.graph;

import app.graph.layout.LabelLayout;
import app.graph.model.ObjectList;
import geom.Box;
import geom.Location;

/**
 * An edge-label model: places a label of a given size along its edge, driven by a model
 * parameter (the state).
 */
public interface EdgeLabelModel {
    /** Returns the parameter used when a label has none. */
    Object createDefaultState();

    /** Returns the box of a label of the given size on the given edge for the given parameter. */
    Box computeBox(Location size, EdgeLayout edge, NodeLayout source, NodeLayout target,
                   Object state);

    /** Returns the candidate placements of the given label. */
    ObjectList createState(LabelLayout label, EdgeLayout edge, NodeLayout source,
                           NodeLayout target);

    /** Returns the parameter that best places a label at the given box. */
    Object createState(Box box, EdgeLayout edge, NodeLayout source, NodeLayout target);
}
