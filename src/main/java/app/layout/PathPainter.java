package app.layout;

/**
 * The path painter part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface PathPainter {
}
