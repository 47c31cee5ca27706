package app.layout;

/**
 * Holds the view that a pan animation moves.
 */
public class GraphView {
    final ActionContext graph;

    public GraphView(ActionContext graph) {
        this.graph = graph;
    }
}
