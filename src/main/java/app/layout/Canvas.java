package app.layout;

/**
 * Holds the view that zoom commands act on.
 */
public class Canvas {
    final ActionContext zoomer;

    public Canvas(ActionContext zoomer) {
        this.zoomer = zoomer;
    }
}
