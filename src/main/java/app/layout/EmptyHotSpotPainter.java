/*
 * Paints no hot spots; the paint call leaves the graphics untouched.
 */
package app.layout;

import java.awt.Graphics2D;

class EmptyHotSpotPainter implements HotSpotPainter {

    public void paintHotSpots(NodeRealizer box, Graphics2D gfx) {
	// empty
    }

}
