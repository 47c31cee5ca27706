/*
 * Callback that receives a BendFactory together with a rectangle on each visit.
 */
package app.layout;

import java.awt.geom.Rectangle2D;

public interface BoundsVisitor {
    void visit(BendFactory bendFactory, Rectangle2D rectangle2D);
}
