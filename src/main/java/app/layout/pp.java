package app.layout;

/**
 * The intersection-test part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface pp {
}
