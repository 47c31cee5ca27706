/*
 * Swing action that multiplies the owner's view zoom by a fixed factor, clamps the result to the
 * owner's limits and updates the view. The constructor sets the icon and a tooltip chosen from the
 * factor. It also builds a Swing Timer that, while running, fires this same action first after 300
 * ms and then every 60 ms.
 */
package app.layout;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.Timer;

class ZoomAction extends AbstractAction {
    final Timer timer;
    private final double factor;
    private final ZoomTarget owner;

    public ZoomAction(ZoomTarget owner, double factor, Icon icon) {
        this.owner = owner;
        this.factor = factor;
        if (icon != null) {
            this.putValue(SMALL_ICON, icon);
        }

        // Checked after the icon is stored; a factor of exactly 1 passes and gets the Zoom Out
        // label.
        if (factor <= 0.0D) {
            throw new IllegalArgumentException("Zoom factor must be greater than 0. Factors between 0 and 1 will cause a zoom out, a factor greater than 1 will lead to a zoom in..");
        }

        if (factor > 1.0D) {
            this.putValue(SHORT_DESCRIPTION, "Zoom In");
        } else {
            this.putValue(SHORT_DESCRIPTION, "Zoom Out");
        }
        final Timer repeatTimer = new Timer(60, this);
        repeatTimer.setInitialDelay(300);
        this.timer = repeatTimer;
    }

    public void actionPerformed(ActionEvent event) {
        // Example: zoom 2.0 and factor 1.25 give 2.5, which a maximum of 2.2 cuts to 2.2. The
        // minimum is applied last, so it wins if it exceeds the maximum.
        double zoom = this.owner.view.getZoom() * this.factor;
        double limit = this.owner.getMaxZoom();
        if (zoom > limit) {
            zoom = limit;
        }

        limit = this.owner.getMinZoom();
        if (zoom < limit) {
            zoom = limit;
        }

        this.owner.view.setZoom(zoom);
        this.owner.view.updateView();
    }
}
