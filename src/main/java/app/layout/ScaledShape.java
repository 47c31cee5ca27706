package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

/**
 * A {@link GraphObserver} decorator that draws another shape independent of
 * the zoom of an {@link ActionContext}.
 * While painting it uses the transform of the current transform context if
 * there is one, else it translates to the view origin and scales by the
 * inverse zoom; bounds are transformed the same way.
 */

public class ScaledShape implements GraphObserver {

    public ScaledShape(ActionContext view, GraphObserver wrap) {
        this.viewport = view;
        this.inner = wrap;
    }

    /**
     * Inner bounds are translated to the view origin and scaled by 1/zoom. At zoom 2, a 40x20 box
     * becomes 20x10, so zoom must be nonzero.
     */
    public Rectangle getBounds() {
        Rectangle r = innerBounds();

        Point2D p = viewport.getOrigin();
        double z = 1 / viewport.getZoom();
        AffineTransform af = new AffineTransform();
        af.translate(p.getX(), p.getY());
        af.scale(z, z);
        return af.createTransformedShape(r).getBounds();
    }

    public void paint(Graphics2D g) {
        final AffineTransform oldTL = g.getTransform();
        final TransformInfo context = TransformUtil.current(g);

        // A transform supplied by the current context takes precedence over origin and zoom;
        // getBounds always uses origin and zoom.
        if (context != null && context.getTransform() != null) {

            g.setTransform(context.getTransform());
            paintInner(g);
            // The caller's transform is restored so later painting on g is unaffected.
            g.setTransform(oldTL);

        } else {

            Point2D p = viewport.getOrigin();
            double z = 1/viewport.getZoom();
            g.translate(p.getX(), p.getY());
            g.scale(z,z);
            paintInner(g);
            g.setTransform(oldTL);
        }
    }

    /**
     * Subclasses may override this to change what gets drawn.
     */
    protected void paintInner(Graphics2D g) {
        inner.paint(g);
    }

    /**
     * Subclasses may override this to change the bounds that get scaled.
     */
    protected Rectangle innerBounds() {
        return inner.getBounds();
    }

    protected ActionContext viewport;
    protected GraphObserver inner;
}
