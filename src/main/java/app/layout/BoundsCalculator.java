package app.layout;

/**
 * The bounds part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface BoundsCalculator {
}
