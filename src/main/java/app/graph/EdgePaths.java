package app.graph;

import app.geom.PointPath;
import geom.Point;
import java.util.ArrayList;
import java.util.List;

/**
 * The visible path of an edge: from its source point through its bends to its target point,
 * cut where it leaves the source node and where it enters the target node.
 */
public final class EdgePaths {
    private EdgePaths() {
    }

    /**
     * The node boxes are grown by margin on every side before the path is cut. The path is empty
     * when no part of it lies outside both boxes, e.g. for overlapping nodes.
     */
    public static PointPath computePath(EdgeLayout edge, NodeLayout source, NodeLayout target,
            double margin) {
        int n = edge.getPointCount() + 2;
        Point[] points = new Point[n];
        points[0] = edge.getSourcePoint();
        for (int k = 1; k < n - 1; k++) {
            points[k] = edge.getPoint(k - 1);
        }
        points[n - 1] = edge.getTargetPoint();

        // i is the first point outside the source box, j the last one outside the target box
        int i = 0;
        while (i < n && contains(source, margin, points[i])) {
            i++;
        }
        int j = n - 1;
        while (j >= 0 && contains(target, margin, points[j])) {
            j--;
        }
        List<Point> path = new ArrayList<>();
        if (i < n && j >= 0 && i <= j + 1) {
            double ts = i > 0 ? exit(points[i - 1], points[i], source, margin) : 0;
            double tt = j < n - 1 ? 1 - exit(points[j + 1], points[j], target, margin) : 1;
            // both cuts on one segment: they must not cross
            if (i == j + 1 && ts >= tt) {
                return new PointPath(new Point[0]);
            }
            if (i > 0) {
                path.add(at(points[i - 1], points[i], ts));
            }
            for (int k = i; k <= j; k++) {
                path.add(points[k]);
            }
            if (j < n - 1) {
                path.add(at(points[j], points[j + 1], tt));
            }
        }
        return new PointPath(path.toArray(new Point[0]));
    }

    private static boolean contains(NodeLayout node, double margin, Point p) {
        return p.x >= node.getX() - margin && p.x <= node.getX() + node.getWidth() + margin
                && p.y >= node.getY() - margin && p.y <= node.getY() + node.getHeight() + margin;
    }

    /**
     * Where the segment from a (inside the box) to b (outside) leaves the box, as a share of a-b.
     */
    private static double exit(Point a, Point b, NodeLayout node, double margin) {
        double t = 1;
        double dx = b.x - a.x;
        double dy = b.y - a.y;
        if (dx > 0) {
            t = Math.min(t, (node.getX() + node.getWidth() + margin - a.x) / dx);
        } else if (dx < 0) {
            t = Math.min(t, (node.getX() - margin - a.x) / dx);
        }
        if (dy > 0) {
            t = Math.min(t, (node.getY() + node.getHeight() + margin - a.y) / dy);
        } else if (dy < 0) {
            t = Math.min(t, (node.getY() - margin - a.y) / dy);
        }
        return t;
    }

    private static Point at(Point a, Point b, double t) {
        return new Point(a.x + t * (b.x - a.x), a.y + t * (b.y - a.y));
    }
}
