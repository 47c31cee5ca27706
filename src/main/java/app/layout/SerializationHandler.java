package app.layout;

/**
 * The serialization part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface SerializationHandler {
}
