package app.layout;

import app.graph.model.Edge;
import app.graph.model.Node3;

/**
 * Contract for editing the route of a graph edge in terms of
 * {@link app.graph.model.Node3 Node3} and {@link app.graph.model.Edge Edge}
 * model instances.
 */
interface RouteEditor {
    /**
     * Route positions are addressed by index; isValidIndex reports whether an index is acceptable.
     */
    void removeAt(int idx);

    boolean isValidIndex(int idx);

    void insertRoute(Node3 source, Edge edge, Node3 target, int idx);

    boolean canConnect(Node3 source, Edge edge, Node3 target, int idx);

    void deleteRoute(Node3 node);
}
