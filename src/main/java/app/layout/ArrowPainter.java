package app.layout;

/**
 * The arrow painter part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface ArrowPainter {
}
