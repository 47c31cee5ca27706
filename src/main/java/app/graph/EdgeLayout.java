package app.graph;

import geom.Point;

/**
 * The layout view of an edge: its end points and the points (bends) in between.
 */
public interface EdgeLayout {
    /** Returns the absolute source end point. */
    Point getSourcePoint();

    /** Returns the absolute target end point. */
    Point getTargetPoint();

    /** Returns the source end point relative to the source node's centre. */
    Point getSourceLocation();

    /** Returns the target end point relative to the target node's centre. */
    Point getTargetLocation();

    /** Returns the number of points between the two ends. */
    int getPointCount();

    Point getPoint(int index);
}
