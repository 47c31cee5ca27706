/*
 * Checks zoom and pan on an ActionContext through ZoomTarget, which the fixture limits to zooms
 * from 0.25 to 4. ZoomAction multiplies the zoom by its factor, ZoomCommand sets a fixed zoom, and
 * PanAnimator moves the view position over time.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.geom.Point2D;

import org.junit.jupiter.api.Test;

class ZoomActionTest {
    private final ActionContext view = new ActionContext(new LayoutContext());
    private final ZoomTarget target = new ZoomTarget(view, 0.25, 4);

    @Test
    void zoomsByFactorWithinTheRange() {
        ZoomAction in = new ZoomAction(target, 2, null);
        // The zoom starts at 1, so one doubling gives 2; two more would give 8 but stop at the
        // upper limit of 4.
        in.actionPerformed(null);
        assertEquals(2, view.getZoom());
        in.actionPerformed(null);
        in.actionPerformed(null);
        assertEquals(4, view.getZoom());

        ZoomAction out = new ZoomAction(target, 0.5, null);
        // Five halvings from 4 would reach 0.125, but the lower limit holds the zoom at 0.25.
        for (int i = 0; i < 5; i++) {
            out.actionPerformed(null);
        }
        assertEquals(0.25, view.getZoom());
    }

    @Test
    void refusesFactorZero() {
        // A factor of zero is refused in the constructor.
        assertThrows(IllegalArgumentException.class, () -> new ZoomAction(target, 0, null));
    }

    @Test
    void zoomCommandSetsItsZoom() {
        ZoomCommand command = new ZoomCommand(new Canvas(view), 1.5);
        command.execute();
        assertEquals(1.5, view.getZoom());
    }

    @Test
    void panAnimatorMovesTheCentreToTheTarget() throws InterruptedException {
        view.setSize(200, 200);
        PanAnimator animator = new PanAnimator(new GraphView(view));
        animator.animateTo(100, 50, 0.5);
        // animateTo returns before the view has moved, so the loop polls for up to two seconds
        // until the target position is reached.
        assertEquals(new Point2D.Double(0, 0), view.getViewPosition());
        long end = System.currentTimeMillis() + 2000;
        while (!view.getViewPosition().equals(new Point2D.Double(100, 50))
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(new Point2D.Double(100, 50), view.getViewPosition());
    }
}
