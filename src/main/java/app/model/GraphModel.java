package app.model;

import app.graph.model.Graph;

/**
 * A model over a graph, its owner. Selection propagators take one to learn the graph they act in.
 */
public interface GraphModel {
    Graph getOwner();
}
