package app.layout;

/**
 * Reports whether the point (d, d2) hits the given node realizer.
 */
public interface HitTester {
   public boolean hitTest(NodeRealizer nodeRealizer, double d, double d2);
}
