package app.layout;

/**
 * Tests whether a point lies on a node port.
 */
public interface ContainsTest {
    boolean contains(BendFactory port, double x, double y);
}
