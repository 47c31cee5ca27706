package app.layout;

/**
 * The port part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface PortHandler {
}
