package app.view;

/**
 * The renderer of a graph, made by the graph's createRenderer() factory.
 */
public interface GraphModel {
}
