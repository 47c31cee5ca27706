package app.graph.base;

import app.layout.ArrowType;
import geom.Point;

/**
 * The graphic attributes of an edge (see {@link GraphBase#getEdgeGraphics}): its absolute end
 * points, its bends and its arrows.
 */
public interface EdgeGraphics {
    Point getSourcePoint();

    Point getTargetPoint();

    void setSourcePoint(Point p);

    void setTargetPoint(Point p);

    void clearBends();

    void setSourceArrow(ArrowType arrow);

    void setTargetArrow(ArrowType arrow);
}
