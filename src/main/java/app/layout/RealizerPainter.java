package app.layout;

import java.awt.Graphics2D;

/**
 * The painter part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface RealizerPainter {
    void paint(NodeRealizer realizer, Graphics2D gfx);
}
