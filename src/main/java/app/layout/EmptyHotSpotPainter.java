package app.layout;

import java.awt.Graphics2D;

/**
 * A hot spot painter that draws nothing and leaves the graphics untouched.
 */
class EmptyHotSpotPainter implements uh {

    public void paintHotSpots(NodeRealizer box, Graphics2D gfx) {
	// empty
    }

}
