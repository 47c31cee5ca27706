package app.layout;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Strokes of edge painting.
 */
public final class DefaultStrokes {
    /** The stroke of the simplified selected pass: three units wide, round ends. */
    public static final Stroke SHADOW =
            new BasicStroke(3f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);

    private DefaultStrokes() {
    }
}
