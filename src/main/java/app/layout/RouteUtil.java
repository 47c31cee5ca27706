package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

/**
 * Finishing of computed edge paths.
 */
final class RouteUtil {
    private RouteUtil() {
    }

    /**
     * Cuts a computed path of the realizer's edge where it leaves the source node and where it
     * enters the target node, so it runs between the node borders. Curves are flattened. A path
     * that never leaves the source node, or whose ends lie outside their nodes, keeps those ends.
     */
    static void apply(EdgeRealizer realizer, GeneralPath path) {
        NodeRealizer source = realizer.getSourceRealizer();
        NodeRealizer target = realizer.getTargetRealizer();
        if (source == null || target == null) {
            return;
        }
        List<double[]> points = points(path);
        int first = 0;
        while (first < points.size() - 1 && contains(source, points.get(first + 1))) {
            first++;
        }
        int last = points.size() - 1;
        while (last > first + 1 && contains(target, points.get(last - 1))) {
            last--;
        }
        if (first >= last) {
            return;
        }
        double[] start = border(source, points.get(first), points.get(first + 1));
        double[] end = border(target, points.get(last), points.get(last - 1));
        path.reset();
        path.moveTo(start[0], start[1]);
        for (int i = first + 1; i < last; i++) {
            path.lineTo(points.get(i)[0], points.get(i)[1]);
        }
        path.lineTo(end[0], end[1]);
    }

    /**
     * Returns the points of the path, curves flattened.
     */
    static List<double[]> points(GeneralPath path) {
        return points(path, 0.5);
    }

    /**
     * Returns the points of the path, curves flattened to the given flatness.
     */
    static List<double[]> points(GeneralPath path, double flatness) {
        List<double[]> points = new ArrayList<>();
        double[] c = new double[6];
        for (PathIterator i = path.getPathIterator(null, flatness); !i.isDone(); i.next()) {
            if (i.currentSegment(c) != PathIterator.SEG_CLOSE) {
                points.add(new double[] {c[0], c[1]});
            }
        }
        return points;
    }

    private static boolean contains(NodeRealizer node, double[] p) {
        return node.containsPoint(p[0], p[1]);
    }

    /**
     * Returns the point where the segment from inside to outside crosses the node's border (found
     * by halving), or inside itself if it is not in the node.
     */
    private static double[] border(NodeRealizer node, double[] inside, double[] outside) {
        if (!contains(node, inside) || contains(node, outside)) {
            return inside;
        }
        double[] in = inside;
        double[] out = outside;
        for (int i = 0; i < 32; i++) {
            double[] mid = {(in[0] + out[0]) / 2, (in[1] + out[1]) / 2};
            if (contains(node, mid)) {
                in = mid;
            } else {
                out = mid;
            }
        }
        return out;
    }
}
