/*
 * Checks that a path sampler, run as an animation, writes into two shared coordinates the point
 * reached after a given fraction of a path's total length and the unit direction of the segment at
 * that point. Both tests share the position and tangent fields, which the sampler fills on each
 * interpolate call made after start. The second test covers a closed path walked backwards.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.geom.GeneralPath;

import org.junit.jupiter.api.Test;

import app.animation.Animation;
import q.geom.Coordinate;

class PathSamplerTest {
    private static final double EPS = 1e-9;

    private final Coordinate position = new Coordinate();
    private final Coordinate tangent = new Coordinate();

    /**
     * Compares both coordinates with the expected values within EPS, so rounding in length sums
     * does not fail the test.
     */
    private void assertAt(double x, double y, double tx, double ty) {
        assertEquals(x, position.getX(), EPS);
        assertEquals(y, position.getY(), EPS);
        assertEquals(tx, tangent.getX(), EPS);
        assertEquals(ty, tangent.getY(), EPS);
    }

    @Test
    void movesAlongAnOpenPathByLength() {
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(30, 0);
        path.lineTo(30, 10);
        // The sides are 30 and 10 long, 40 in all: fraction 0.5 is 20 along the first side, and
        // 0.875 is 35, which is 5 down the second side, giving (30, 5) with tangent (0, 1).
        Animation sampler = new PathSampler(path, false, position, tangent, new Context(), 500);

        sampler.start();
        sampler.interpolate(0);
        assertAt(0, 0, 1, 0);
        sampler.interpolate(0.5);
        assertAt(20, 0, 1, 0);
        sampler.interpolate(0.875);
        assertAt(30, 5, 0, 1);
        sampler.interpolate(1);
        assertAt(30, 10, 0, 1);

        // after reset nothing moves until the next start
        sampler.reset();
        // After reset an interpolate call leaves both coordinates at their last values.
        sampler.interpolate(0.5);
        assertAt(30, 10, 0, 1);
    }

    @Test
    void runsAClosedPathBackwardsFromItsClosingPoint() {
        // triangle (0,0) (30,0) (30,40): run backwards it is (0,0) (30,40) (30,0) (0,0),
        // sides 50, 40 and 30
        GeneralPath path = new GeneralPath();
        path.moveTo(0, 0);
        path.lineTo(30, 0);
        path.lineTo(30, 40);
        path.closePath();
        Animation sampler = new PathSampler(path, true, position, tangent, new Context(), 500);

        sampler.start();
        sampler.interpolate(0);
        // The first backward side runs from (0,0) to (30,40), length 50, so its direction is
        // (30/50, 40/50).
        assertAt(0, 0, 0.6, 0.8);
        sampler.interpolate(0.5);
        // Half of 120 is 60: all 50 of the first side plus 10 down from (30,40) gives (30,30),
        // heading (0,-1).
        assertAt(30, 30, 0, -1);
        sampler.interpolate(1);
        assertAt(0, 0, -1, 0);
        sampler.reset();
    }
}
