/*
 * Maps a node realizer and a double value to a ModelValue.
 */
package app.layout;

import app.graph.model.ModelValue;

public interface ValueMapper {
    ModelValue map(NodeRealizer box, double value);
}
