package app.layout;

/**
 * The label part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface LabelHandler {
}
