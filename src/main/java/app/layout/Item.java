package app.layout;

import app.graph.model.Node;
import app.item.Kind;
import geom.Box;
import geom.Location;

/**
 * A node label. Its model (a {@link Kind}) places it on the node from its parameter; without a
 * model it sits in the centre of the node.
 */
public class Item extends Selectable implements app.graph.base.Port {
    /** Whether labelWidth and labelHeight hold the current size. */
    boolean labelValid;
    /** How the size follows the node: 1 node width, 2 node height, 3 both, else the text. */
    int alignment;
    double labelWidth;
    double labelHeight;
    NodeRealizer realizer;

    public Item() {
    }

    public Item(String text) {
        setText(text);
    }

    /**
     * Copies the given label; the copy belongs to no realizer.
     */
    public Item(Item source) {
        super(source);
        alignment = source.alignment;
        labelWidth = source.labelWidth;
        labelHeight = source.labelHeight;
        labelValid = source.labelValid;
    }

    public NodeRealizer getNodeRealizer() {
        return realizer;
    }

    public Node getNode() {
        return realizer == null ? null : realizer.getNode();
    }

    public Kind getAnchor() {
        return (Kind) model;
    }

    /**
     * Sets the model and its parameter.
     */
    public void setAnchor(Kind kind, Object value) {
        this.model = kind;
        this.value = value;
    }

    /**
     * Sets how the size follows the node (see {@link #alignment}); the label is measured again.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
        invalidate();
    }

    public void setLabelSize(double width, double height) {
        labelWidth = width;
        labelHeight = height;
        labelValid = true;
        setContentSize(width, height);
    }

    /**
     * Measures the text, then takes the node's width and/or height as the alignment says, through
     * {@link LabelPositioner}.
     */
    public void calculateSize(java.awt.font.FontRenderContext frc) {
        new LabelPositioner().layout(this, frc);
    }

    public Box getBox() {
        Location size = new Location(getWidth(), getHeight());
        if (model != null && realizer != null) {
            return getAnchor().computeBox(size, realizer, value);
        }
        double cx = realizer == null ? 0 : realizer.getCenterX();
        double cy = realizer == null ? 0 : realizer.getCenterY();
        return box(cx - size.width / 2, cy - size.height / 2, size.width, size.height);
    }
}
