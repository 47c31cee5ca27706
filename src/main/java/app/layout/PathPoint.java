package app.layout;

/**
 * A point on an edge path with the heading of the path there, in radians.
 */
final class PathPoint {
    double x;
    double y;
    double heading;
}
