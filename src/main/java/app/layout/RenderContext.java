package app.layout;

import java.awt.Container;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.CellRendererPane;
import javax.swing.JLabel;

/**
 * Scratch objects that painting code reuses instead of allocating them on every call. Each thread
 * has its own instance, so the contents are only valid until the next use on that thread.
 */
public class RenderContext {
    private static final ThreadLocal<RenderContext> INSTANCES =
            ThreadLocal.withInitial(RenderContext::new);

    /** A point buffer: index 0 is x, index 1 is y. */
    public final double[] scratch = new double[2];
    /** The container that components are painted through. */
    public final Container container = new CellRendererPane();
    public final Line2D.Double scratchLine = new Line2D.Double();
    /** The label that HTML text is painted with. */
    public final JLabel label = new JLabel();
    public final Rectangle2D.Double rect = new Rectangle2D.Double();

    /**
     * Returns the instance of the calling thread.
     */
    public static RenderContext getInstance() {
        return INSTANCES.get();
    }
}
