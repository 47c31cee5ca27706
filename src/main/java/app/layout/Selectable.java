package app.layout;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

import geom.Box;
import geom.Rect;

/**
 * Base of node and edge labels: text and icon with their look, a selection and visibility state,
 * a label model with its parameter (value), and a size that is measured from the text unless it
 * is fixed. Subclasses place the label (see {@link #getBox()}).
 */
public abstract class Selectable {
    public static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);
    /** Whether text starting with &lt;html&gt; is rendered as HTML. */
    public static boolean HTML_ENABLED = true;

    /** The font render context used to measure labels outside of painting. */
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);

    Icon icon;
    Insets insets;
    String text = "";
    Color foreground = Color.black;
    Color background;
    Font font = new Font("Dialog", Font.PLAIN, 12);
    /** The laid-out text lines, written by the renderer's layout. */
    Object content;
    /** 0 left, 1 centre, 2 right. */
    int textAlign = 1;
    boolean underlined;
    /** The label's size. */
    double availableWidth;
    double availableHeight;
    boolean autoSize = true;
    /** Icon position against the text: 2 centred, 8 right of it, 16 left of it, 32/64 stacked. */
    int iconHAlign = 16;
    /** 1 below the text, 2 centred, 4 above it. */
    int iconVAlign = 2;
    double iconTextGap = 4;

    boolean sizeValid;
    boolean selected;
    boolean visible = true;
    /** The label model. */
    Object model;
    /** The model parameter. */
    Object value;

    protected Selectable() {
    }

    /**
     * Copies the look, the size with its laid-out lines, the model and the parameter of the given
     * label.
     */
    protected Selectable(Selectable source) {
        copyLook(source);
        availableWidth = source.availableWidth;
        availableHeight = source.availableHeight;
        content = source.content;
        sizeValid = source.sizeValid;
        visible = source.visible;
        model = source.model;
        value = source.value;
    }

    void copyLook(Selectable source) {
        icon = source.icon;
        insets = source.insets;
        text = source.text;
        foreground = source.foreground;
        background = source.background;
        font = source.font;
        textAlign = source.textAlign;
        underlined = source.underlined;
        autoSize = source.autoSize;
        iconHAlign = source.iconHAlign;
        iconVAlign = source.iconVAlign;
        iconTextGap = source.iconTextGap;
        sizeValid = false;
    }

    /**
     * Returns the oriented box of the label in world coordinates.
     */
    public abstract Box getBox();

    /**
     * Returns an upright box whose upper left corner is (x, y); a box is anchored at its lower
     * left corner.
     */
    static Box box(double x, double y, double w, double h) {
        return new Box(x, y + h, w, h);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * Gives the label the given model and parameter, e.g. a tween that moves its box.
     */
    public void put(OwnerKey key, Object value) {
        this.model = key;
        this.value = value;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        sizeValid = false;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
        sizeValid = false;
    }

    public String getFontName() {
        return font.getName();
    }

    public void setFontName(String name) {
        setFont(new Font(name, font.getStyle(), font.getSize()));
    }

    public int getFontSize() {
        return font.getSize();
    }

    public void setFontSize(int size) {
        setFont(font.deriveFont((float) size));
    }

    public byte getFontStyle() {
        return (byte) font.getStyle();
    }

    public Color getTextColor() {
        return foreground;
    }

    public void setTextColor(Color color) {
        foreground = color;
    }

    public Color getBackgroundColor() {
        return background;
    }

    public void setBackgroundColor(Color color) {
        background = color;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
        sizeValid = false;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        sizeValid = false;
    }

    /**
     * Returns the insets of the element the label sits on; null when it has none.
     */
    public Insets getNodeInsets() {
        return insets;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    /**
     * Returns 4 when the label keeps a fixed size, 0 when its size is measured.
     */
    public int getLayoutMode() {
        return autoSize ? 0 : 4;
    }

    /**
     * Sets the measured size of the label.
     */
    public void setContentSize(double width, double height) {
        availableWidth = width;
        availableHeight = height;
        sizeValid = true;
    }

    /**
     * Fixes the size of the label; it is no longer measured from its text.
     */
    public void setSize(double width, double height) {
        autoSize = false;
        setContentSize(width, height);
    }

    public double getWidth() {
        validate();
        return availableWidth;
    }

    public double getHeight() {
        validate();
        return availableHeight;
    }

    /**
     * Measures the label again when its text or look changed since the last measure.
     */
    public void validate() {
        if (!sizeValid) {
            calculateSize(FRC);
        }
    }

    /**
     * Marks the size as changed, so the next use measures it again.
     */
    public void invalidate() {
        sizeValid = false;
    }

    /**
     * Drops the measured size, so the label shows its current model parameter and text.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Lays the label out with {@link IconTextRenderer}, which paints it, and measures it, unless
     * its size is fixed.
     */
    public void calculateSize(FontRenderContext frc) {
        IconTextRenderer.INSTANCE.layout(this, frc);
        if (autoSize) {
            double[] size = measure(frc);
            setContentSize(size[0], size[1]);
        }
    }

    /**
     * Returns the lines of text the label shows.
     */
    String[] lines() {
        return text.split("\n", -1);
    }

    /**
     * Returns the width and height the text lines and the icon need, insets included.
     */
    double[] measure(FontRenderContext frc) {
        double width = 0;
        double height = 0;
        if (text.length() > 0) {
            String[] lines = lines();
            for (int i = 0; i < lines.length; i++) {
                width = Math.max(width, font.getStringBounds(lines[i], frc).getWidth());
            }
            height = lines.length * font.getLineMetrics(text, frc).getHeight();
        }
        if (icon != null) {
            width += icon.getIconWidth() + (text.length() > 0 ? iconTextGap : 0);
            height = Math.max(height, icon.getIconHeight());
        }
        Insets in = insets == null ? DEFAULT_INSETS : insets;
        return new double[] {width + in.left + in.right, height + in.top + in.bottom};
    }

    /**
     * Returns the axis-parallel bounds of the label's box.
     */
    public Rect getBounds() {
        Rectangle2D r = getBox().getBounds();
        return new Rect(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    public boolean contains(double x, double y) {
        return getBox().getBounds().contains(x, y);
    }

    /**
     * Hit test of the label's box; with border true, points on the border are inside too.
     */
    public boolean contains(double x, double y, boolean border) {
        Rectangle2D r = getBox().getBounds();
        return border
                ? x >= r.getMinX() && x <= r.getMaxX() && y >= r.getMinY() && y <= r.getMaxY()
                : r.contains(x, y);
    }

    public boolean intersects(double x, double y, double w, double h) {
        return getBox().getBounds().intersects(x, y, w, h);
    }

    /**
     * Returns the shape that answers hit tests for this label, which is the label itself.
     */
    public Selectable getShape() {
        return this;
    }

    /**
     * Returns the object that answers hit tests for this label, which is the label itself.
     */
    public Selectable getRealizer() {
        return this;
    }

    /**
     * Paints the label at its box, when visible: its background, its content and, if selected,
     * its selection frame.
     */
    public void paint(Graphics2D gfx) {
        if (!visible) {
            return;
        }
        Rectangle2D r = getBox().getBounds();
        paintCustom(gfx, r.getX(), r.getY(), r.getWidth(), r.getHeight());
        paintContent(gfx, r.getX(), r.getY(), r.getWidth(), r.getHeight());
        if (selected) {
            paintSelection(gfx, r.getX(), r.getY(), r.getWidth(), r.getHeight());
        }
    }

    /**
     * Fills the background, if the label has one.
     */
    public void paintCustom(Graphics2D gfx, double x, double y, double w, double h) {
        if (background != null) {
            gfx.setColor(background);
            gfx.fill(new Rectangle2D.Double(x, y, w, h));
        }
    }

    /**
     * Draws the icon and the text lines inside the insets, each line aligned by textAlign, through
     * {@link IconTextRenderer}.
     */
    public void paintContent(Graphics2D gfx, double x, double y, double w, double h) {
        IconTextRenderer.INSTANCE.paint(this, gfx, x, y, w, h);
    }

    /**
     * Draws a frame around the label.
     */
    public void paintSelection(Graphics2D gfx, double x, double y, double w, double h) {
        gfx.setColor(Color.gray);
        gfx.setStroke(new BasicStroke(1));
        gfx.draw(new Rectangle2D.Double(x, y, w, h));
    }

    public String toString() {
        return getClass().getSimpleName() + ": " + text;
    }
}
