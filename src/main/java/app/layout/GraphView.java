package app.layout;

/**
 * Holds the view that a pan animation moves.
 */
public class GraphView {
    final ActionContext view;

    public GraphView(ActionContext view) {
        this.view = view;
    }
}
