package app.layout;

/**
 * The user data part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface UserDataHandler {
}
