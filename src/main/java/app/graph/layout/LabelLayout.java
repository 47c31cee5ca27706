package app.graph.layout;

import app.graph.EdgeLabelModel;
import geom.Box;

/**
 * An edge label as seen by a label model: its model, its model parameter and its box.
 */
public interface LabelLayout {
    Object getValue();

    EdgeLabelModel getAnchor();

    Box getOrientedBox();
}
