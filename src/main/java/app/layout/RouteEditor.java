package app.layout;

import app.graph.model.Edge;
import app.graph.model.Node;

/**
 * Contract for editing the route of a graph edge in terms of
 * {@link app.graph.model.Node Node} and {@link app.graph.model.Edge Edge}
 * model instances.
 */
interface RouteEditor {
    /**
     * Route positions are addressed by index; isValidIndex reports whether an index is acceptable.
     */
    void removeAt(int idx);

    boolean isValidIndex(int idx);

    void insertRoute(Node source, Edge edge, Node target, int idx);

    boolean canConnect(Node source, Edge edge, Node target, int idx);

    void deleteRoute(Node node);
}
