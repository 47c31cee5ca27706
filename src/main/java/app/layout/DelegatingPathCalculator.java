package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;

/**
 * A {@link PathCalculator} that delegates to an inner calculator and then
 * passes the edge and the computed path to
 * {@link RouteUtil#apply(EdgeRealizer, GeneralPath)}.
 * Allows the inner delegate to be swapped at runtime.
 */

public class DelegatingPathCalculator implements PathCalculator {
    public DelegatingPathCalculator(PathCalculator inner) {
        this.inner = inner;
    }

    public PathCalculator getInner() {
        return inner;
    }

    public void setInner(PathCalculator inner) {
        this.inner = inner;
    }

    public byte calculate(EdgeRealizer realizer, RouteContext context, GeneralPath path, Point2D start, Point2D end) {
        // Without an inner calculator this throws IllegalStateException instead of computing a
        // path.
        if (inner != null) {
            byte result = inner.calculate(realizer, context, path, start, end);
            // The edge and the path as filled by the inner calculator are passed on, and the inner
            // result is returned unchanged.
            RouteUtil.apply(realizer, path);
            return result;
        }
        throw new IllegalStateException("Inner PathCalculator is null.");
    }

    private PathCalculator inner;
}
