package app.layout;

import java.awt.geom.GeneralPath;
import java.util.List;

/**
 * Path helpers of edge painting.
 */
public final class CurveUtil {
    private CurveUtil() {
    }

    /**
     * Rounds the corners of a polyline: each inner point becomes the control point of a quadratic
     * curve between the middles of its two segments. Curved paths are flattened first.
     */
    public static GeneralPath smooth(GeneralPath path) {
        List<double[]> points = RouteUtil.points(path, 1.0);
        GeneralPath result = new GeneralPath(path.getWindingRule());
        if (points.isEmpty()) {
            return result;
        }
        double[] first = points.get(0);
        result.moveTo(first[0], first[1]);
        for (int i = 1; i < points.size() - 1; i++) {
            double[] prev = points.get(i - 1);
            double[] p = points.get(i);
            double[] next = points.get(i + 1);
            result.lineTo((prev[0] + p[0]) / 2, (prev[1] + p[1]) / 2);
            result.quadTo(p[0], p[1], (p[0] + next[0]) / 2, (p[1] + next[1]) / 2);
        }
        double[] last = points.get(points.size() - 1);
        if (points.size() > 1) {
            result.lineTo(last[0], last[1]);
        }
        return result;
    }
}
