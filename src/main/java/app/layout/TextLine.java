/*
 * Measures a line of text once, when constructed, for a given font and render context.
 */
package app.layout;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;

/**
 * One measured line of plain label text.
 */
class TextLine {
    final String text;
    final double width;
    final float ascent;
    final float descent;

    TextLine(String text, Font font, FontRenderContext frc) {
        this.text = text;
        this.width = font.getStringBounds(text, frc).getWidth();
        // Ascent and descent come from the font's line metrics rather than the string bounds.
        LineMetrics metrics = font.getLineMetrics(text, frc);
        this.ascent = metrics.getAscent();
        this.descent = metrics.getDescent();
    }
}
