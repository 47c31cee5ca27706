package app.layout;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import app.graph.EdgeLabelModel;
import app.graph.base.Label;
import app.graph.model.Edge;
import core.model.LabelContent;
import geom.Box;
import geom.Location;
import geom.Point;
import geom.Rect;
import graph.io.gml.VersionMismatchException;

/**
 * An edge label. An edge-label model ({@link #setAnchor}) places it from its parameter; without
 * one it sits at one of the positions below along the edge's path, moved by its offset.
 */
public class EdgeLabel extends Selectable implements Label, Cloneable {
    /** In the middle of the path. */
    public static final byte CENTER = 0;
    /** Near the source end. */
    public static final byte SOURCE = 1;
    /** Near the target end. */
    public static final byte TARGET = 2;
    /** Above the middle of the path. */
    public static final byte HEAD = 3;
    /** Below the middle of the path. */
    public static final byte TAIL = 4;
    /** Only at its offset from the source end of the path. */
    public static final byte FREE = 5;

    /** The positions allowed by each type (see {@link #setType}). */
    private static final byte[][] TYPES = {
        {CENTER, SOURCE, TARGET, HEAD, TAIL}, {CENTER}, {SOURCE, TARGET}, {FREE}};

    private EdgeRealizer realizer;
    private byte position;
    private byte type;
    private double offsetX;
    private double offsetY;
    private double rotation;
    private double scaleFactor = 1;
    private Color lineColor = Color.black;
    private double lineWidth = 1;
    private byte lineStyle;
    private byte decoration;
    private double padding;
    private double minWidth;
    private int maxLines;
    private boolean wrapping;
    private LabelContent labelContent;
    private Object userData;
    private Object tag;
    private String name;

    public EdgeLabel() {
    }

    public EdgeLabel(String text) {
        setText(text);
    }

    public EdgeLabel(String text, byte position) {
        this.text = text == null ? "" : text;
        this.position = position;
    }

    /**
     * Copies the given label; the copy belongs to no realizer.
     */
    public EdgeLabel(EdgeLabel source) {
        super(source);
        position = source.position;
        type = source.type;
        offsetX = source.offsetX;
        offsetY = source.offsetY;
        rotation = source.rotation;
        scaleFactor = source.scaleFactor;
        lineColor = source.lineColor;
        lineWidth = source.lineWidth;
        lineStyle = source.lineStyle;
        decoration = source.decoration;
        padding = source.padding;
        minWidth = source.minWidth;
        maxLines = source.maxLines;
        wrapping = source.wrapping;
        labelContent = source.labelContent;
        userData = source.userData;
        tag = source.tag;
        name = source.name;
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e);
        }
    }

    public Edge getEdge() {
        return realizer == null ? null : realizer.getEdge();
    }

    public EdgeRealizer getEdgeRealizer() {
        return realizer;
    }

    public void setRealizer(EdgeRealizer realizer) {
        this.realizer = realizer;
    }

    /**
     * Sets the model and its parameter.
     */
    public void setAnchor(EdgeLabelModel model, Object value) {
        this.model = model;
        this.value = value;
    }

    /**
     * Takes the look (text, font, colours, icon, insets, alignments) of the given label.
     */
    public void setSelectable(Selectable source) {
        copyLook(source);
    }

    /**
     * Puts the label back to its default place: no offset, the model's default parameter, and
     * without a model the position {@link #CENTER}.
     */
    public void reset() {
        offsetX = 0;
        offsetY = 0;
        position = CENTER;
        value = model == null ? null : ((EdgeLabelModel) model).createDefaultState();
    }

    /*
     * Placement --------------------------------------------------------------
     */

    public byte getPosition() {
        return position;
    }

    public void setPosition(byte position) {
        this.position = position;
    }

    /**
     * Sets the type, which selects the positions the label may take: 0 all but FREE, 1 CENTER,
     * 2 SOURCE and TARGET, 3 FREE.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public byte[] getTypes() {
        return TYPES[type].clone();
    }

    public void setOffset(double x, double y) {
        offsetX = x;
        offsetY = y;
    }

    public double getOffsetX() {
        return offsetX;
    }

    public double getOffsetY() {
        return offsetY;
    }

    /**
     * Returns whether the label is free, i.e. placed by its offset only.
     */
    public boolean isFixed() {
        return position == FREE;
    }

    /**
     * Returns where along the path the label sits, from 0 at the source to 1 at the target.
     */
    public double getRatio() {
        return position == SOURCE ? 0.1 : position == TARGET ? 0.9 : position == FREE ? 0 : 0.5;
    }

    /**
     * Returns the point of the path at {@link #getRatio()} of its length.
     */
    public Point getAnchorPoint() {
        if (realizer == null) {
            return new Point(0, 0);
        }
        GeneralPath path = realizer.getPath();
        double[] c = new double[6];
        double length = 0;
        Point2D last = null;
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            it.currentSegment(c);
            if (last != null) {
                length += last.distance(c[0], c[1]);
            }
            last = new Point2D.Double(c[0], c[1]);
        }
        double rest = length * getRatio();
        last = null;
        for (PathIterator it = path.getPathIterator(null); !it.isDone(); it.next()) {
            it.currentSegment(c);
            if (last != null) {
                double d = last.distance(c[0], c[1]);
                if (d >= rest && d > 0) {
                    return new Point(last.getX() + (c[0] - last.getX()) * rest / d,
                            last.getY() + (c[1] - last.getY()) * rest / d);
                }
                rest -= d;
            }
            last = new Point2D.Double(c[0], c[1]);
        }
        return new Point(last.getX(), last.getY());
    }

    /**
     * Returns the box of a label of this size at the given position, without the offset.
     */
    private Box boxAt(byte position) {
        double w = getWidth();
        double h = getHeight();
        byte saved = this.position;
        this.position = position;
        Point p = getAnchorPoint();
        this.position = saved;
        double y = position == HEAD ? p.y - h - 2 : position == TAIL ? p.y + 2 : p.y - h / 2;
        return box(p.x - w / 2, y, w, h);
    }

    public Box getBox() {
        if (model != null && realizer != null) {
            EdgeLabelModel m = (EdgeLabelModel) model;
            return m.computeBox(new Location(getWidth(), getHeight()), realizer,
                    realizer.getSourceRealizer(), realizer.getTargetRealizer(),
                    value != null ? value : m.createDefaultState());
        }
        Box b = boxAt(position);
        return new Box(b.getX() + offsetX, b.getY() + offsetY, b.getWidth(), b.getHeight());
    }

    /**
     * Returns the allowed position whose box centre is nearest to the given box's centre.
     */
    public byte findPosition(Box box) {
        byte[] types = TYPES[type];
        byte best = types[0];
        double bestDistance = Double.MAX_VALUE;
        for (int i = 0; i < types.length; i++) {
            double d = Point.distance(boxAt(types[i]).getCenter(), box.getCenter());
            if (d < bestDistance) {
                bestDistance = d;
                best = types[i];
            }
        }
        return best;
    }

    private Box boxWithCorner(double x, double y) {
        return box(x, y, getWidth(), getHeight());
    }

    /**
     * Returns the position nearest to a label whose upper left corner is (x, y).
     */
    public Object createPosition(double x, double y) {
        return Byte.valueOf(findPosition(boxWithCorner(x, y)));
    }

    /**
     * Returns the model parameter for a label whose upper left corner is (x, y); without a model
     * it is the nearest position.
     */
    public Object createParameter(double x, double y) {
        if (model == null || realizer == null) {
            return createPosition(x, y);
        }
        return ((EdgeLabelModel) model).createState(boxWithCorner(x, y), realizer,
                realizer.getSourceRealizer(), realizer.getTargetRealizer());
    }

    /**
     * Gives the label the size of r and moves it, by its offset, to r's upper left corner.
     */
    public void setBounds(Rectangle2D r) {
        setSize(r.getWidth(), r.getHeight());
        Rectangle2D base = boxAt(position).getBounds();
        offsetX = r.getX() - base.getX();
        offsetY = r.getY() - base.getY();
    }

    /**
     * Returns the anchor of the label's box, its lower left corner.
     */
    public Point getAnchor() {
        Box b = getBox();
        return new Point(b.getX(), b.getY());
    }

    /**
     * Returns the upper left corner of the label's bounds.
     */
    public Point getLocation() {
        Rect r = getBounds();
        return new Point(r.x, r.y);
    }

    public Rect getRect() {
        return getBounds();
    }

    public double getRotation() {
        return rotation;
    }

    public void setRotation(double rotation) {
        this.rotation = rotation;
    }

    public double getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(double scaleFactor) {
        this.scaleFactor = scaleFactor;
    }

    /*
     * Size -------------------------------------------------------------------
     */

    public void setWidth(double width) {
        setSize(width, getHeight());
    }

    public void setHeight(double height) {
        setSize(getWidth(), height);
    }

    public double getPadding() {
        return padding;
    }

    public void setPadding(double padding) {
        this.padding = padding;
        invalidate();
    }

    public double getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(double minWidth) {
        this.minWidth = minWidth;
        invalidate();
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * Limits the lines shown; 0 shows all.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        invalidate();
    }

    public boolean isWrapping() {
        return wrapping;
    }

    public void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    String[] lines() {
        String[] lines = super.lines();
        if (maxLines > 0 && lines.length > maxLines) {
            String[] shown = new String[maxLines];
            System.arraycopy(lines, 0, shown, 0, maxLines);
            return shown;
        }
        return lines;
    }

    /**
     * Adds the padding on each side and widens the label to its minimum width.
     */
    double[] measure(FontRenderContext frc) {
        double[] size = super.measure(frc);
        return new double[] {Math.max(size[0] + 2 * padding, minWidth), size[1] + 2 * padding};
    }

    /**
     * Returns whether the text needs more room than the label's fixed size gives it.
     */
    public boolean isClipped() {
        if (autoSize) {
            return false;
        }
        double[] needed = measure(FRC);
        return needed[0] > availableWidth || needed[1] > availableHeight;
    }

    /**
     * Measures the label again now.
     */
    public void update() {
        invalidate();
        validate();
    }

    /*
     * Look -------------------------------------------------------------------
     */

    public byte getAlignment() {
        return (byte) textAlign;
    }

    /**
     * Aligns the text lines: 0 left, 1 centre, 2 right.
     */
    public void setAlignment(byte alignment) {
        textAlign = alignment;
    }

    public byte getHorizontalAlignment() {
        return (byte) iconHAlign;
    }

    /**
     * Places the icon against the text horizontally (see iconHAlign).
     */
    public void setHorizontalAlignment(byte alignment) {
        iconHAlign = alignment;
        invalidate();
    }

    public byte getVerticalAlignment() {
        return (byte) iconVAlign;
    }

    public void setVerticalAlignment(byte alignment) {
        iconVAlign = alignment;
        invalidate();
    }

    /**
     * Returns the flags; bit 1 is underlined text.
     */
    public byte getFlags() {
        return (byte) (underlined ? 1 : 0);
    }

    public void setFlags(byte flags) {
        underlined = (flags & 1) != 0;
    }

    public Color getLineColor() {
        return lineColor;
    }

    public void setLineColor(Color color) {
        lineColor = color;
    }

    public double getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(double width) {
        lineWidth = width;
    }

    /**
     * Returns the frame's line style type (see {@link LineStyle}).
     */
    public byte getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(byte style) {
        lineStyle = style;
    }

    /**
     * Returns the frame: 0 none, 1 rectangle, 2 rounded rectangle.
     */
    public byte getDecoration() {
        return decoration;
    }

    public void setDecoration(byte decoration) {
        this.decoration = decoration;
    }

    public LabelContent getContent() {
        return labelContent;
    }

    public void setContent(LabelContent content) {
        labelContent = content;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the name, or the text when the label has no name.
     */
    public String getDescription() {
        return name != null ? name : text;
    }

    /*
     * Painting ---------------------------------------------------------------
     */

    /**
     * Paints the label, rotated and scaled about its centre.
     */
    public void paint(Graphics2D gfx) {
        if (rotation == 0 && scaleFactor == 1) {
            super.paint(gfx);
            return;
        }
        Point c = getBox().getCenter();
        Graphics2D g = (Graphics2D) gfx.create();
        try {
            g.translate(c.x, c.y);
            g.rotate(rotation);
            g.scale(scaleFactor, scaleFactor);
            g.translate(-c.x, -c.y);
            super.paint(g);
        } finally {
            g.dispose();
        }
    }

    /**
     * Fills the background and draws the frame the decoration asks for.
     */
    public void paintCustom(Graphics2D gfx, double x, double y, double w, double h) {
        super.paintCustom(gfx, x, y, w, h);
        if (decoration != 0 && lineColor != null) {
            gfx.setColor(lineColor);
            gfx.setStroke(LineStyle.create((int) Math.round(lineWidth), lineStyle));
            gfx.draw(decoration == 2 ? new RoundRectangle2D.Double(x, y, w, h, 6, 6)
                    : new Rectangle2D.Double(x, y, w, h));
        }
    }

    /*
     * State ------------------------------------------------------------------
     */

    /**
     * Writes the text, placement and look, after version byte 1.
     */
    public void write(ObjectOutputStream out) throws IOException {
        out.writeByte(1);
        out.writeUTF(text);
        out.writeByte(position);
        out.writeByte(type);
        out.writeDouble(offsetX);
        out.writeDouble(offsetY);
        out.writeBoolean(visible);
        out.writeObject(font);
        out.writeObject(foreground);
        out.writeObject(background);
        out.writeObject(lineColor);
    }

    public void read(ObjectInputStream in) throws IOException, ClassNotFoundException {
        if (in.readByte() != 1) {
            throw new VersionMismatchException();
        }
        setText(in.readUTF());
        position = in.readByte();
        type = in.readByte();
        offsetX = in.readDouble();
        offsetY = in.readDouble();
        visible = in.readBoolean();
        setFont((Font) in.readObject());
        foreground = (Color) in.readObject();
        background = (Color) in.readObject();
        lineColor = (Color) in.readObject();
    }
}
