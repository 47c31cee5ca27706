package app.layout;

/**
 * The initializer part of an edge route profile: it sets up a realizer when the profile is bound
 * to it (see {@link RouteProfileRegistry#bindProfile}).
 */
public interface ProfileInitializer {
    void initialize(ProfiledEdgeRealizer realizer);
}
