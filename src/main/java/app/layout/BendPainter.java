package app.layout;

/**
 * The bend painter part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface BendPainter {
}
