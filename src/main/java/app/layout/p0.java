package app.layout;

/**
 * A part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface p0 {
}
