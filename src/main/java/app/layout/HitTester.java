package app.layout;

/**
 * Reports whether the point (x, y) hits the given node realizer.
 */
public interface HitTester {
   public boolean hitTest(NodeRealizer nodeRealizer, double x, double y);
}
