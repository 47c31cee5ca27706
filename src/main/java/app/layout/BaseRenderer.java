package app.layout;

import java.awt.Graphics2D;

import javax.swing.Icon;

import geom.Box;

/**
 * Base of label renderers. Text and icon bounds are relative to the label's bottom-left corner;
 * a renderer whose labels are turned or scaled says so by needsTransform and maps the bounds in
 * transformBounds.
 */
public abstract class BaseRenderer {
    /**
     * Paints the label into the box of top-left (x, y) and the given size.
     */
    public abstract void paint(Selectable label, Graphics2D gfx, double x, double y, double w,
            double h);

    protected abstract void paintIcon(Graphics2D gfx, Icon icon, double x, double y);

    public abstract Box getTextBounds(Selectable label);

    public abstract Box getIconBounds(Selectable label);

    /**
     * False: the bounds need no mapping.
     */
    public boolean needsTransform() {
        return false;
    }

    /**
     * Returns the box unchanged.
     */
    public Box transformBounds(Selectable label, Box box) {
        return box;
    }
}
