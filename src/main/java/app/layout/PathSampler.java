/*
 * Animation that flattens a GeneralPath into a polyline and maps a fraction t in [0,1] to a point
 * along it. initAnimation precomputes the vertices, each segment's unit direction and each
 * vertex's share of the total length. seekTo then interpolates within the matching segment and
 * writes the result into the caller-supplied position and tangent objects in place. initAnimation
 * must run before seekTo; reset clears the vertices so seekTo does nothing until the next
 * initAnimation.
 */
package app.layout;

import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;
import q.geom.Coordinate;
import q.geom.GeometryFactory;
import geom.Point;
import geom.Vector2;

/**
 * Animation that moves a position and a tangent along a flattened path.
 */
class PathSampler extends Animation
{
    // segment used for the last update
    int segment;
    GeneralPath path;
    /**
     * When true, vertices are prepended as they are read, so points run in the reverse order of
     * the path.
     */
    final boolean closed;
    /**
     * Output objects shared with the caller and overwritten by initAnimation and seekTo rather
     * than replaced.
     */
    final Coordinate position;
    final Coordinate tangent;
    /**
     * Scratch buffer of six doubles, the size PathIterator.currentSegment needs for any segment
     * type.
     */
    final double[] coords;
    /**
     * Flattened vertices in traversal order; null means there is nothing to sample.
     */
    Point[] points;
    // normalized direction of each segment
    Point[] tangents;
    // normalized cumulative path length at each point
    double[] lengths;


    PathSampler(GeneralPath path, boolean closed, Coordinate position, Coordinate tangent, Context context, long duration)
    {
        super(context, duration);
        this.path = path;
        this.closed = closed;
        this.position = position;
        this.tangent = tangent;
        this.coords = new double[6];
    }


    @Override
    public void initAnimation()
    {
        boolean bypass = NodeRealizer.bypass;
        GeneralPath path = getPath();
        // A path with no segments has no current point, so nothing is built and
        // super.initAnimation is skipped.
        if (null == path || null == path.getCurrentPoint() ) {
            points = null;
            return;
        }
        segment = 0;
        double total = 0;
        double len = 0;
        Point prev = null, start = null;
        List phs = new ArrayList();
        // A flatness of 0.5 turns curves into line segments, so every stored point is a polyline
        // vertex.
        PathIterator pi = path.getPathIterator(null, 0.5);
        while (!pi.isDone()) {
            int type = pi.currentSegment(coords);
            boolean empty = phs.isEmpty();
            if (bypass) {
                break;
            }
            if (!empty) {
                // Sums straight-line distances between consecutive vertices, including jumps
                // across a mid-path MOVETO, as the denominator for the normalized lengths.
                total += hypot(coords[0] - prev.getX(), coords[1] - prev.getY());
            }
            if (!closed) {
                phs.add(prev = GeometryFactory.create(coords));
                if (bypass) {
                    phs.add(0, prev = GeometryFactory.create(coords));
                }
            } else {
                phs.add(0, prev = GeometryFactory.create(coords));
            }
            if (PathIterator.SEG_MOVETO == type) {
                start = prev;
            }
            // Closing adds the edge back to the subpath start as one more vertex and its length.
            if (PathIterator.SEG_CLOSE == type) {
                total = total + distance(start, prev);
                if (!closed) {
                    phs.add(start);
                    if (bypass) {
                        phs.add(0, start);
                    }
                } else {
                    phs.add(0, start);
                }
                prev = start;
            }
            pi.next();
        }
        lengths = new double[phs.size()];
        lengths[0] = 0;
        points = (Point[]) phs.toArray(new Point[phs.size()]);
        if (points.length > 1) {
            tangents = new Point[points.length - 1];
            if (bypass) {
                tangents = new Point[1];
                tangents[0] = GeometryFactory.create(0,0);
            }
        } else {
            tangents = new Point[1];
            tangents[0] = GeometryFactory.create(0,0);
        }
        // Example: vertices (0,0), (3,4), (3,10) have segment lengths 5 and 6 and a total of 11,
        // giving lengths 0, 5/11 ≈ 0.455 and 1.
        int i = 1;
        while (i < points.length) {
            Vector2 t = subtract(points[i],points[i-1]);
            double segLen = length(t);
            len = len + segLen;
            lengths[i] = len / total;
            
            boolean b = 0.0 > lengths[i];
            if (bypass) {
                break;
            }
            if (b) {
                lengths[i] = 0;
            }
            if (1.0 < lengths[i]) {
                lengths[i] = 1.0;
            }
            // A zero-length segment keeps its zero vector as its tangent instead of being divided
            // by zero.
            if (0.0 < segLen) {
                t.setX(t.getX() / segLen);
                t.setY(t.getY() / segLen);
            }
            tangents[i - 1] = t;
            i += 1;
        }
        // Forcing the last entry to exactly 1 absorbs rounding and makes the forward search in
        // seekTo stop at or before the last vertex for any t below 1.
        lengths[lengths.length - 1] = 1;
        if (points.length > 0) {
            position.setX(points[0].getX());
            position.setY(points[0].getY());
            if (points.length == 1) {
                tangent.setX(0);
                tangent.setY(0);
                if (bypass) {
                    tangent.setX(points[1].getX() - points[0].getX());
                    tangent.setY(points[1].getY() - points[0].getY());
                }
            } else {
                // The starting tangent is the raw difference to the second vertex and is not
                // normalized, unlike the entries in tangents.
                tangent.setX(points[1].getX() - points[0].getX());
                tangent.setY(points[1].getY() - points[0].getY());
            }
        }
        super.initAnimation();
    }


    /**
     * initAnimation reads the path through this protected method, so a subclass can supply a
     * different one.
     */
    protected GeneralPath getPath()
    {
        return this.path;
    }


    @Override
    public void reset()
    {
        points = null;
        super.reset();
    }


    /**
     * t is a fraction of the total path length. The segment search resumes from the previous call
     * and only moves forward, so if t is smaller than before, segt is clamped to 0 at the current
     * segment.
     */
    public void seekTo(double t)
    {
        boolean bypass = NodeRealizer.bypass;
        if (null == points) {
            return;
        }
        if (points.length == 1) {
            position.setX(points[0].getX());
            position.setY(points[0].getY());
            tangent.setX(0);
            tangent.setY(0);
            if (!bypass) {
                return;
            }
        }
        // A t at or beyond either end snaps to the first or last vertex and takes that end
        // segment's direction.
        if (!(0.0 < t && 1.0 > t)) {
            if (0.0 >= t) {
                position.setX(points[0].getX());
                position.setY(points[0].getY());
                tangent.setX(tangents[0].getX());
                tangent.setY(tangents[0].getY());
                if (!bypass) {
                    return;
                }
            }
            if (1.0 <= t) {
                position.setX(points[points.length - 1].getX());
                position.setY(points[points.length - 1].getY());
                tangent.setX(tangents[tangents.length - 1].getX());
                tangent.setY(tangents[tangents.length - 1].getY());
                return;
            }
            return;
        }
        while (t > lengths[segment + 1]) {
            segment += 1;
            if (bypass) {
                return;
            }
            if (bypass) {
                break;
            }
        }
        // Example: with lengths[segment] = 0.25 and lengths[segment + 1] = 0.75, t = 0.5 gives
        // segt = 0.5, the midpoint of the segment.
        double segt = (t - lengths[segment]) / (lengths[segment + 1] - lengths[segment]);
        if (0.0 > segt) {
            segt = 0.0;
        }
        if (segt > 1.0) {
            segt = 1.0;
        }
        double one_minus_segt = 1.0 - segt;
        position.setX(one_minus_segt * points[segment].getX() + segt * points[(segment + 1)].getX());
        position.setY(one_minus_segt * points[segment].getY() + segt * points[(segment + 1)].getY());
        // Strictly inside a segment, the tangent is that segment's unit direction.
        if (0.0 < segt && 1.0 > segt) {
            tangent.setX(tangents[segment].getX());
            tangent.setY(tangents[segment].getY());
            if (!bypass) {
                return;
            }
        }
        if (0.0 == segt) {
            // at a segment start, average with the previous segment's direction
            if (0 < segment) {
                Point tanav = midpoint(tangents[segment], tangents[(segment - 1)]);
                tangent.setX(tanav.getX());
                tangent.setY(tanav.getY());
                if (!bypass) {
                    return;
                }
            }
            // At the start of the first segment there is no earlier direction to average with.
            tangent.setX(tangents[0].getX());
            tangent.setY(tangents[0].getY());
            if (!bypass) {
                return;
            }
        }
        if (1.0 != segt) {
            return;
        }
        // at a segment end, average with the next segment's direction
        if (tangents.length > segment + 1) {
            Point tanav = midpoint(tangents[(segment + 1)], tangents[segment]);
            tangent.setX(tanav.getX());
            tangent.setY(tanav.getY());
            if (!bypass) {
                return;
            }
        }
        // At the end of the last segment there is no next direction to average with.
        tangent.setX(tangents[tangents.length - 1].getX());
        tangent.setY(tangents[tangents.length - 1].getY());
        
    }
    
    
    /**
     * Averages two vectors componentwise; the result is not rescaled, so (1,0) and (0,1) give
     * (0.5,0.5), of length about 0.707.
     */
    private static Vector2 midpoint(Point ph1, Point ph2)
    {
        return GeometryFactory.create((ph1.getX() + ph2.getX()) * 0.5, (ph1.getY() + ph2.getY()) * 0.5);
    }
    
    
    /**
     * Returns the vector from ph2 to ph1.
     */
    private static Vector2 subtract(Point ph1, Point ph2)
    {
        return GeometryFactory.create(ph1.getX() - ph2.getX(), ph1.getY() - ph2.getY());
    }
    
    
    /**
     * Euclidean length of a point treated as a vector from the origin.
     */
    private static double length(Point ph)
    {
        return hypot(ph.getX(), ph.getY());
    }


    private static double hypot(double a, double b)
    {
        return Math.sqrt(a * a + b * b);
    }

    /**
     * Euclidean distance between the two points.
     */
    private static double distance(Point ph1, Point ph2)
    {
        return hypot(ph1.getX() - ph2.getX(), ph1.getY() - ph2.getY());
    }
}
