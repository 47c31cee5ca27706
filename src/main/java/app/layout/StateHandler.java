package app.layout;

/**
 * The state part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface StateHandler {
}
