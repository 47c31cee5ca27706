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

    public byte calculate(EdgeRealizer model, RouteContext ctx, GeneralPath outPath, Point2D errorPoint, Point2D src) {
        // Without an inner calculator this throws IllegalStateException instead of computing a
        // path.
        if (inner != null) {
            byte result = inner.calculate(model, ctx, outPath, errorPoint, src);
            // The edge and the path as filled by the inner calculator are passed on, and the inner
            // result is returned unchanged.
            RouteUtil.apply(model, outPath);
            return result;
        }
        throw new IllegalStateException("Inner PathCalculator is null.");
    }

    private PathCalculator inner;
}
