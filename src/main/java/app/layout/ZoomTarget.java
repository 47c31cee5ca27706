package app.layout;

/**
 * The owner of zoom actions: the view they zoom and the range they keep its zoom in.
 */
public class ZoomTarget {
    final ActionContext view;
    private final double minZoom;
    private final double maxZoom;

    public ZoomTarget(ActionContext view, double minZoom, double maxZoom) {
        this.view = view;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
    }

    public double getMinZoom() {
        return minZoom;
    }

    public double getMaxZoom() {
        return maxZoom;
    }
}
