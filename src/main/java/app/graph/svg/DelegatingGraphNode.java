/*
 * Presents a wrapped edge label to code that expects an EdgeLabel, forwarding nearly every call to
 * the label that EdgeLabelWrapper.getLabel returns for the owner. Painting adds SVG structure.
 * paint makes a fresh g element under the owner's parent element and points the owner's painter at
 * it. It then has the wrapped label draw, restores the parent as the current element, and hands
 * the label and g to the painter's paintEdgeLabel hook. The painter's current element is the state
 * shared with that painter, so paint's steps must run in that order. Three low-level paint methods
 * and clone do not forward.
 */
package app.graph.svg;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.Icon;

import org.w3c.dom.Element;

import geom.Point;
import geom.Rect;
import app.graph.model.Edge;
import app.layout.EdgeRealizer;
import app.layout.EdgeLabel;
import app.layout.Selectable;
import core.model.LabelContent;

/**
 * Edge label that delegates all operations to the label wrapped by its
 * EdgeLabelWrapper. When painted, the wrapped label is painted into an SVG G
 * element of its own.
 */
final class DelegatingGraphNode extends EdgeLabel {

	/**
	 * Source of the wrapped label, the painter and the parent element; each method fetches them
	 * from it anew on every call rather than keeping copies.
	 */
	private final EdgeLabelWrapper owner;

	/**
	 * The text and position passed here only fill superclass fields; getText and getPosition
	 * report the wrapped label's values, not these.
	 */
	DelegatingGraphNode(final EdgeLabelWrapper owner, final String text,
		final byte pos) {

		super(text, pos);
		this.owner = owner;
	}

	/**
	 * Paints the label.
	 */
	public void paint(final Graphics2D gfx) {
		/*
		 * Wrap the label into an SVG G element and set this element as the
		 * current Element. The EdgeLabel is then painted.
		 */
		final Element g = EdgeLabelWrapper.getPainter(owner).createElement("g");

		// Attaching g first puts this label's output under the parent element, after anything
		// already there, so document order follows paint order.
		EdgeLabelWrapper.getParentElement(owner).appendChild(g);
		EdgeLabelWrapper.getPainter(owner).setCurrentElement(g);

		// The wrapped label is painted, not this object, so the drawing uses the wrapped label's
		// text, font and geometry.
		EdgeLabelWrapper.getLabel(owner).paint(gfx);

		/*
		 * After the text was painted, reset the current Element to the parent
		 * Element and let the painter add additional data to the G Element.
		 */
		EdgeLabelWrapper.getPainter(owner).setCurrentElement(EdgeLabelWrapper.getParentElement(owner));
		// The hook receives the wrapped label rather than this delegate, and g is by now no longer
		// the current element, so attributes the hook sets go on the finished group.
		EdgeLabelWrapper.getPainter(owner).paintEdgeLabel(EdgeLabelWrapper.getLabel(owner), g);
	}

	/**
	 * Returns the clone created by the superclass.
	 */
	public Object clone() {
		// Unlike the other members, clone does not forward: the copy is made by the superclass
		// from this object, not from the wrapped label.
		return super.clone();
	}

	/**
	 * From here on, each accessor forwards unchanged, so a setter on this object changes the
	 * wrapped label, and a getter reports the wrapped label's current value.
	 */
	public void setSelectable(final Selectable sel) {
		EdgeLabelWrapper.getLabel(owner).setSelectable(sel);
	}

	public void reset() {
		EdgeLabelWrapper.getLabel(owner).reset();
	}

	public void setText(final String text) {
		EdgeLabelWrapper.getLabel(owner).setText(text);
	}

	public void setWidth(final double width) {
		EdgeLabelWrapper.getLabel(owner).setWidth(width);
	}

	public void setOffset(final double ofsX, final double ofsY) {
		EdgeLabelWrapper.getLabel(owner).setOffset(ofsX, ofsY);
	}

	public double getOffsetY() {
		return EdgeLabelWrapper.getLabel(owner).getOffsetY();
	}

	public void setPosition(final byte pos) {
		EdgeLabelWrapper.getLabel(owner).setPosition(pos);
	}

	public byte getPosition() {
		return EdgeLabelWrapper.getLabel(owner).getPosition();
	}

	public void setHeight(final double height) {
		EdgeLabelWrapper.getLabel(owner).setHeight(height);
	}

	public Object createPosition(final double x, final double y) {
		return EdgeLabelWrapper.getLabel(owner).createPosition(x, y);
	}

	public Object createParameter(final double x,
		final double y) {

		return EdgeLabelWrapper.getLabel(owner).createParameter(x, y);
	}

	public double getOffsetX() {
		return EdgeLabelWrapper.getLabel(owner).getOffsetX();
	}

	public boolean isFixed() {
		return EdgeLabelWrapper.getLabel(owner).isFixed();
	}

	public boolean isClipped() {
		return EdgeLabelWrapper.getLabel(owner).isClipped();
	}

	public void setAlignment(final byte align) {
		EdgeLabelWrapper.getLabel(owner).setAlignment(align);
	}

	public byte getAlignment() {
		return EdgeLabelWrapper.getLabel(owner).getAlignment();
	}

	public void setType(final byte type) {
		EdgeLabelWrapper.getLabel(owner).setType(type);
	}

	public byte[] getTypes() {
		return EdgeLabelWrapper.getLabel(owner).getTypes();
	}

	public Edge getEdge() {
		// The edge is looked up on the wrapped label, so it reflects whichever realizer that label
		// holds.
		return EdgeLabelWrapper.getLabel(owner).getEdge();
	}

	public EdgeRealizer getEdgeRealizer() {
		return EdgeLabelWrapper.getLabel(owner).getEdgeRealizer();
	}

	public void setRealizer(final EdgeRealizer r) {
		// Attaches the wrapped label to r; this object's own superclass state is left untouched.
		EdgeLabelWrapper.getLabel(owner).setRealizer(r);
	}

	public LabelContent getContent() {
		return EdgeLabelWrapper.getLabel(owner).getContent();
	}

	public Object getUserData() {
		// User data and tags live on the wrapped label, so values stored through this object are
		// still there once the wrapped label is used directly.
		return EdgeLabelWrapper.getLabel(owner).getUserData();
	}

	public void setUserData(final Object data) {
		EdgeLabelWrapper.getLabel(owner).setUserData(data);
	}

	public void setContent(final LabelContent cp) {
		EdgeLabelWrapper.getLabel(owner).setContent(cp);
	}

	public void validate() {
		// Validity is tracked on the wrapped label alone.
		EdgeLabelWrapper.getLabel(owner).validate();
	}

	public void invalidate() {
		EdgeLabelWrapper.getLabel(owner).invalidate();
	}

	public Rect getRect() {
		return EdgeLabelWrapper.getLabel(owner).getRect();
	}

	public void refresh() {
		EdgeLabelWrapper.getLabel(owner).refresh();
	}

	public Point getLocation() {
		return EdgeLabelWrapper.getLabel(owner).getLocation();
	}

	public void write(final ObjectOutputStream out) throws IOException {
		// Serialization writes the wrapped label's state, so a stream written through this object
		// carries that label's data, not the superclass fields set in the constructor.
		EdgeLabelWrapper.getLabel(owner).write(out);
	}

	public void read(final ObjectInputStream in) throws IOException,
		ClassNotFoundException {

		// Reading fills the wrapped label, not this object's own superclass fields.
		EdgeLabelWrapper.getLabel(owner).read(in);
	}

	public void setName(final String name) {
		EdgeLabelWrapper.getLabel(owner).setName(name);
	}

	public Object getTag() {
		return EdgeLabelWrapper.getLabel(owner).getTag();
	}

	public void setTag(final Object tag) {
		EdgeLabelWrapper.getLabel(owner).setTag(tag);
	}

	public double getRotation() {
		return EdgeLabelWrapper.getLabel(owner).getRotation();
	}

	public void setRotation(final double rotation) {
		EdgeLabelWrapper.getLabel(owner).setRotation(rotation);
	}

	public double getScaleFactor() {
		return EdgeLabelWrapper.getLabel(owner).getScaleFactor();
	}

	public void setScaleFactor(final double scaleFactor) {
		EdgeLabelWrapper.getLabel(owner).setScaleFactor(scaleFactor);
	}

	public void setSize(final double width, final double height) {
		EdgeLabelWrapper.getLabel(owner).setSize(width, height);
	}

	public void paintCustom(final Graphics2D gfx, final double x,
		final double y, final double w, final double h) {

		// Throws on any call; drawing must go through paint, which draws the wrapped label whole
		// inside its own g element.
		throw new UnsupportedOperationException();
	}

	public boolean contains(final double x, final double y) {
		// Hit tests use the wrapped label's geometry, so they agree with where paint draws it.
		return EdgeLabelWrapper.getLabel(owner).contains(x, y);
	}

	public void paintContent(final Graphics2D gfx, final double x, final double y,
		final double w, final double h) {

		// Throws on any call, like paintCustom and paintSelection.
		throw new UnsupportedOperationException();
	}

	public void paintSelection(final Graphics2D gfx, final double x,
		final double y, final double w, final double h) {

		// Throws on any call; selection is still reported by isSelected, which forwards.
		throw new UnsupportedOperationException();
	}

	public boolean isSelected() {
		return EdgeLabelWrapper.getLabel(owner).isSelected();
	}

	public boolean isAutoSize() {
		return EdgeLabelWrapper.getLabel(owner).isAutoSize();
	}

	public void update() {
		EdgeLabelWrapper.getLabel(owner).update();
	}

	public void calculateSize(final FontRenderContext frc) {
		// Sizing is measured on the wrapped label with frc, so width and height then read back
		// through getWidth and getHeight reflect that measurement.
		EdgeLabelWrapper.getLabel(owner).calculateSize(frc);
	}

	public void setVerticalAlignment(final byte alignment) {
		EdgeLabelWrapper.getLabel(owner).setVerticalAlignment(alignment);
	}

	public byte getVerticalAlignment() {
		return EdgeLabelWrapper.getLabel(owner).getVerticalAlignment();
	}

	public void setHorizontalAlignment(final byte alignment) {
		EdgeLabelWrapper.getLabel(owner).setHorizontalAlignment(alignment);
	}

	public byte getHorizontalAlignment() {
		return EdgeLabelWrapper.getLabel(owner).getHorizontalAlignment();
	}

	public void setFlags(final byte flags) {
		EdgeLabelWrapper.getLabel(owner).setFlags(flags);
	}

	public byte getFlags() {
		return EdgeLabelWrapper.getLabel(owner).getFlags();
	}

	public void setWrapping(final boolean wrapping) {
		EdgeLabelWrapper.getLabel(owner).setWrapping(wrapping);
	}

	public boolean isWrapping() {
		return EdgeLabelWrapper.getLabel(owner).isWrapping();
	}

	public void setMinWidth(final double minWidth) {
		EdgeLabelWrapper.getLabel(owner).setMinWidth(minWidth);
	}

	public double getMinWidth() {
		return EdgeLabelWrapper.getLabel(owner).getMinWidth();
	}

	public void setInsets(final Insets insets) {
		EdgeLabelWrapper.getLabel(owner).setInsets(insets);
	}

	public Insets getInsets() {
		return EdgeLabelWrapper.getLabel(owner).getInsets();
	}

	public void setIcon(final Icon icon) {
		EdgeLabelWrapper.getLabel(owner).setIcon(icon);
	}

	public Icon getIcon() {
		return EdgeLabelWrapper.getLabel(owner).getIcon();
	}

	public void setBackgroundColor(final Color c) {
		EdgeLabelWrapper.getLabel(owner).setBackgroundColor(c);
	}

	public Color getBackgroundColor() {
		return EdgeLabelWrapper.getLabel(owner).getBackgroundColor();
	}

	public boolean isVisible() {
		return EdgeLabelWrapper.getLabel(owner).isVisible();
	}

	public void setVisible(final boolean visible) {
		EdgeLabelWrapper.getLabel(owner).setVisible(visible);
	}

	public byte getLineStyle() {
		return EdgeLabelWrapper.getLabel(owner).getLineStyle();
	}

	public void setTextColor(final Color textColor) {
		EdgeLabelWrapper.getLabel(owner).setTextColor(textColor);
	}

	public Color getTextColor() {
		return EdgeLabelWrapper.getLabel(owner).getTextColor();
	}

	public void setLineColor(final Color lineColor) {
		EdgeLabelWrapper.getLabel(owner).setLineColor(lineColor);
	}

	public Color getLineColor() {
		return EdgeLabelWrapper.getLabel(owner).getLineColor();
	}

	public String getText() {
		return EdgeLabelWrapper.getLabel(owner).getText();
	}

	public void setLineWidth(final double lineWidth) {
		EdgeLabelWrapper.getLabel(owner).setLineWidth(lineWidth);
	}

	public void setPadding(final double padding) {
		EdgeLabelWrapper.getLabel(owner).setPadding(padding);
	}

	public double getPadding() {
		return EdgeLabelWrapper.getLabel(owner).getPadding();
	}

	public double getLineWidth() {
		return EdgeLabelWrapper.getLabel(owner).getLineWidth();
	}

	public void setLineStyle(final byte lineStyle) {
		EdgeLabelWrapper.getLabel(owner).setLineStyle(lineStyle);
	}

	public byte getFontStyle() {
		return EdgeLabelWrapper.getLabel(owner).getFontStyle();
	}

	public Point getAnchor() {
		return EdgeLabelWrapper.getLabel(owner).getAnchor();
	}

	public Point getAnchorPoint() {
		return EdgeLabelWrapper.getLabel(owner).getAnchorPoint();
	}

	public boolean intersects(final double x, final double y, final double w,
		final double h) {

		// Forwards like contains, so area queries see the wrapped label's bounds.
		return EdgeLabelWrapper.getLabel(owner).intersects(x, y, w, h);
	}

	public void setBounds(final Rectangle2D newBounds) {
		// Moves and resizes the wrapped label; nothing about this object's own superclass bounds
		// changes.
		EdgeLabelWrapper.getLabel(owner).setBounds(newBounds);
	}

	public double getWidth() {
		return EdgeLabelWrapper.getLabel(owner).getWidth();
	}

	public double getHeight() {
		return EdgeLabelWrapper.getLabel(owner).getHeight();
	}

	public double getRatio() {
		return EdgeLabelWrapper.getLabel(owner).getRatio();
	}

	public String toString() {
		// Even the string form is the wrapped label's, so log output cannot tell this delegate
		// from the label it wraps.
		return EdgeLabelWrapper.getLabel(owner).toString();
	}

	public Font getFont() {
		return EdgeLabelWrapper.getLabel(owner).getFont();
	}

	public void setFont(final Font font) {
		EdgeLabelWrapper.getLabel(owner).setFont(font);
	}

	public void setFontName(final String fontName) {
		EdgeLabelWrapper.getLabel(owner).setFontName(fontName);
	}

	public String getFontName() {
		return EdgeLabelWrapper.getLabel(owner).getFontName();
	}

	public int getFontSize() {
		return EdgeLabelWrapper.getLabel(owner).getFontSize();
	}

	public void setFontSize(final int fontSize) {
		EdgeLabelWrapper.getLabel(owner).setFontSize(fontSize);
	}

	public int getMaxLines() {
		return EdgeLabelWrapper.getLabel(owner).getMaxLines();
	}

	public void setMaxLines(final int maxLines) {
		EdgeLabelWrapper.getLabel(owner).setMaxLines(maxLines);
	}

	public String getDescription() {
		return EdgeLabelWrapper.getLabel(owner).getDescription();
	}

	public void setDecoration(final byte decoration) {
		EdgeLabelWrapper.getLabel(owner).setDecoration(decoration);
	}

	public byte getDecoration() {
		// Like every forwarding accessor in this class, the value comes from the wrapped label
		// looked up through owner at call time.
		return EdgeLabelWrapper.getLabel(owner).getDecoration();
	}
}
