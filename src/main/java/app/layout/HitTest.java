package app.layout;

/**
 * The hit-test part of an edge route profile (see {@link RouteProfileRegistry}).
 */
public interface HitTest {
}
