package app.layout;

import java.awt.font.FontRenderContext;

/**
 * Measures a label and answers hit tests on it.
 */
public interface Measurable {
    /**
     * Lays the label's content out and stores its size in the label.
     */
    void layout(Selectable label, FontRenderContext frc);

    boolean contains(Selectable label, double x, double y);
}
