package app.layout;

import java.awt.BasicStroke;
import java.awt.Stroke;

/**
 * Strokes of label painting.
 */
final class LineStrokes {
    /** The one-unit solid stroke of text underlines. */
    static final Stroke DEFAULT = new BasicStroke(1f);

    private LineStrokes() {
    }
}
