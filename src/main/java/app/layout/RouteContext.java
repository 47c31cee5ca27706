package app.layout;

/**
 * The context a {@link PathCalculator} computes an edge path in; calculators pass it on unchanged.
 */
public interface RouteContext {
}
