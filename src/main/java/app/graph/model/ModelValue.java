package app.graph.model;

/**
 * A value that a mapping computes for a node (see app.layout.ValueMapper).
 */
public interface ModelValue {
}
