package app.layout;

/**
 * The contains-test part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface RealizerContainsTest {
    boolean contains(NodeRealizer realizer, double x, double y);
}
