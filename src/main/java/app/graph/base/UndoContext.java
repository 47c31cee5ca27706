package app.graph.base;

/**
 * The undo support of a graph, made by the graph's createUndoContext() factory.
 */
public interface UndoContext {
}
