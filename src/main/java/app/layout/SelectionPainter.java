package app.layout;

/**
 * The selection painter part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface SelectionPainter {
}
