/*
 * Callback interface told when a node is added or removed.
 */
package app.layout;

import app.graph.model.Node;

public interface EdgeListener {
    void onNodeAdded(Node node);
    void onNodeRemoved(Node node);
}
