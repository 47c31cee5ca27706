package app.layout;

import java.awt.Graphics2D;

/**
 * The hot-spot painter part of a node realizer configuration (see {@link RealizerConfigRegistry}).
 */
public interface HotSpotPainter {
    void paintHotSpots(NodeRealizer realizer, Graphics2D gfx);
}
