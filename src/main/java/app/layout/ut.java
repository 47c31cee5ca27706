package app.layout;

/**
 * The painter part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface ut {
}
