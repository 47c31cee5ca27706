package app.layout;

import java.awt.Graphics2D;

/**
 * Paints a whole graph, in a main and a secondary pass.
 */
public interface Paintable {
    void paint(Graphics2D gfx, LayoutContext graph);

    void paintSecondary(Graphics2D gfx, LayoutContext graph);
}
