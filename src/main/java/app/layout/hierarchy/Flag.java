package app.layout.hierarchy;

import java.awt.geom.Rectangle2D;

import app.layout.NodeRealizer;
import geom.Margins;

/**
 * The auto-bounds switch of a group node's realizer. While it is set, the group keeps the given
 * margins around its content; its content bounds are the realizer's box less the margins.
 */
public class Flag {
    private final NodeRealizer owner;
    private boolean set = true;
    private Margins margins = new Margins(0, 0, 0, 0);

    public Flag(NodeRealizer owner) {
        this.owner = owner;
    }

    public boolean isSet() {
        return set;
    }

    public void setSet(boolean set) {
        this.set = set;
    }

    /**
     * Returns the content bounds: the owner's box shrunk by the margins.
     */
    public Rectangle2D getBounds() {
        return new Rectangle2D.Double(owner.getX() + margins.left, owner.getY() + margins.top,
                owner.getWidth() - margins.left - margins.right,
                owner.getHeight() - margins.top - margins.bottom);
    }

    public void setMargins(Margins margins) {
        this.margins = margins;
    }
}
