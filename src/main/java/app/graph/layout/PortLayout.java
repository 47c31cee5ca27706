package app.graph.layout;

import app.item.Kind;

/**
 * A node label as seen by a layout: its model and its model parameter.
 */
public interface PortLayout {
    Object getValue();

    Kind getAnchor();
}
