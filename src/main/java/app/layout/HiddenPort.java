/*
 * A port variant that paints nothing but keeps the copied offsets.
 */
package app.layout;

import java.awt.Graphics2D;

/**
 * Port that paints nothing.
 */

final class HiddenPort extends Port {
    HiddenPort(Port port) {
        super(port);
    }

    public void paint(Graphics2D gfx, NodeRealizer owner) {
    }
}
