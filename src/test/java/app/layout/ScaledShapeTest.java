/*
 * Checks two screen-space helpers against an ActionContext view of a shared LayoutContext. The
 * first test registers a ScaledShape wrapping a fixed 40 x 20 observer, paints the whole view into
 * an image at two zooms and samples pixels just inside and just outside the shape's corner. The
 * second overrides refresh and invalidate to record what a BoundsTracker asks the view to redraw
 * after a node moves.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.graph.model.Node;

class ScaledShapeTest {
    private final LayoutContext graph = new LayoutContext();

    /** A black 40 x 20 rectangle at the origin. */
    private final GraphObserver inner = new GraphObserver() {
        public void paint(Graphics2D g) {
            g.setColor(Color.black);
            g.fillRect(0, 0, 40, 20);
        }

        public Rectangle getBounds() {
            return new Rectangle(0, 0, 40, 20);
        }
    };

    @Test
    void keepsItsScreenSizeAcrossZooms() {
        ActionContext view = new ActionContext(graph);
        view.setSize(200, 200);
        ScaledShape shape = new ScaledShape(view, inner);
        graph.addObserver(shape);
        // At zooms 0.5 and 2 a shape scaled with the world would be 20 x 10 or 80 x 40 pixels, so
        // the same pixel checks passing at both show the size stays fixed on screen; the loop ends
        // at zoom 2, which is why the bounds checked after it are 20 x 10 world units.
        for (double zoom : new double[] {0.5, 2}) {
            view.setZoom(zoom);
            BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            view.paint(g);
            g.dispose();
            // A fresh TYPE_INT_RGB image starts black, so the white at (41, 21) comes from the
            // view painting its background.
            assertEquals(Color.black.getRGB(), img.getRGB(39, 19));
            assertEquals(Color.white.getRGB(), img.getRGB(41, 21));
        }
        // At zoom 2 the view's top-left pixel shows world (-50, -50).
        assertEquals(new Rectangle(-50, -50, 20, 10), shape.getBounds());
    }

    @Test
    void boundsTrackerRepaintsOnlyTheDamagedPart() {
        // Refresh markers and invalidated rectangles go into one list, so the assert checks their
        // order and the region together.
        List<Object> calls = new ArrayList<>();
        ActionContext view = new ActionContext(graph) {
            public void refresh() {
                calls.add("refresh");
            }

            public void invalidate(double x, double y, double w, double h) {
                // The casts truncate, which loses nothing here because the node boxes have
                // whole-number bounds.
                calls.add(new Rectangle((int) x, (int) y, (int) w, (int) h));
            }
        };
        view.setSize(200, 200);
        view.setViewPosition(100, 100);
        Node node = graph.createSizedNode(10, 10, 20, 20, "");
        BoundsTracker tracker = new BoundsTracker(view);
        tracker.addNode(graph.getNodeRealizerOf(node));
        tracker.updateView();
        graph.getNodeRealizerOf(node).setLocation(50, 50);
        // The union of the two boxes spans 10 to 70 on each axis; growing it by 10 per side gives
        // 0 to 80, in world units although the view is scrolled to (100, 100).
        tracker.updateView();
        // Old (10, 10, 20, 20) and new (50, 50, 20, 20), joined and grown by 10.
        assertEquals(List.of("refresh", new Rectangle(0, 0, 80, 80)), calls);
    }
}
