package app.layout;

/**
 * The copy part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface CopyHandler {
}
