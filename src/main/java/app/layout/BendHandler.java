package app.layout;

/**
 * The bend handling part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface BendHandler {
}
