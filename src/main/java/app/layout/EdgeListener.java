package app.layout;

import app.graph.model.Node3;

/**
 * Receives notifications for nodes being added and removed.
 */
public interface EdgeListener {
    void onNodeAdded(Node3 node);
    void onNodeRemoved(Node3 node);
}
