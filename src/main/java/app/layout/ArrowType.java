package app.layout;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;

/**
 * The kinds of edge arrows. Each is one shared instance, compared by identity. A shape has its
 * tip at the origin and points along the positive x axis; it is filled, filled white and
 * outlined, or only outlined.
 */
public class ArrowType {
    private static final int FILL = 0;
    private static final int WHITE = 1;
    private static final int DRAW = 2;

    public static final ArrowType NONE = new ArrowType(1, "none", null, FILL);
    public static final ArrowType STANDARD = new ArrowType(2, "standard",
            polygon(true, 0, 0, -10, -4, -8, 0, -10, 4), FILL);
    public static final ArrowType DELTA = new ArrowType(3, "delta",
            polygon(true, 0, 0, -10, -4, -10, 4), FILL);
    public static final ArrowType WHITE_DELTA = new ArrowType(4, "white_delta",
            polygon(true, 0, 0, -10, -4, -10, 4), WHITE);
    public static final ArrowType DIAMOND = new ArrowType(5, "diamond",
            polygon(true, 0, 0, -6, -4, -12, 0, -6, 4), FILL);
    public static final ArrowType WHITE_DIAMOND = new ArrowType(6, "white_diamond",
            polygon(true, 0, 0, -6, -4, -12, 0, -6, 4), WHITE);
    public static final ArrowType SHORT = new ArrowType(7, "short",
            polygon(true, 0, 0, -6, -4, -6, 4), FILL);
    public static final ArrowType PLAIN = new ArrowType(8, "plain",
            polygon(false, -10, -4, 0, 0, -10, 4), DRAW);
    public static final ArrowType CONCAVE = new ArrowType(9, "concave",
            polygon(true, 0, 0, -10, -5, -6, 0, -10, 5), FILL);
    public static final ArrowType CONVEX = new ArrowType(10, "convex", convex(), FILL);
    public static final ArrowType CIRCLE = new ArrowType(11, "circle",
            new Ellipse2D.Double(-8, -4, 8, 8), FILL);
    public static final ArrowType TRANSPARENT_CIRCLE = new ArrowType(12, "transparent_circle",
            new Ellipse2D.Double(-8, -4, 8, 8), DRAW);
    public static final ArrowType DASH = new ArrowType(13, "dash",
            polygon(false, -4, -5, -4, 5), DRAW);
    public static final ArrowType SKEWED_DASH = new ArrowType(14, "skewed_dash",
            polygon(false, -2, -5, -6, 5), DRAW);
    public static final ArrowType T_SHAPE = new ArrowType(15, "t_shape",
            polygon(false, 0, -5, 0, 5), DRAW);
    public static final ArrowType CROWS_FOOT_ONE_OPTIONAL = new ArrowType(16,
            "crows_foot_one_optional", crowsFoot(false, true, true), DRAW);
    public static final ArrowType CROWS_FOOT_MANY_OPTIONAL = new ArrowType(17,
            "crows_foot_many_optional", crowsFoot(true, false, true), DRAW);
    public static final ArrowType CROWS_FOOT_ONE_MANDATORY = new ArrowType(18,
            "crows_foot_one_mandatory", crowsFoot(false, true, false, true), DRAW);
    public static final ArrowType CROWS_FOOT_MANY_MANDATORY = new ArrowType(19,
            "crows_foot_many_mandatory", crowsFoot(true, true, false), DRAW);
    public static final ArrowType CROWS_FOOT_ONE = new ArrowType(20, "crows_foot_one",
            crowsFoot(false, true, false), DRAW);
    public static final ArrowType CROWS_FOOT_MANY = new ArrowType(21, "crows_foot_many",
            crowsFoot(true, false, false), DRAW);
    public static final ArrowType CROWS_FOOT_OPTIONAL = new ArrowType(22, "crows_foot_optional",
            crowsFoot(false, false, true), DRAW);
    /** The arrows below have no GML name of their own (kind 0); they are written by name. */
    public static final ArrowType OPEN = new ArrowType(0, "open",
            polygon(false, -10, -5, 0, 0, -10, 5), DRAW);
    public static final ArrowType OPEN_SHORT = new ArrowType(0, "open_short",
            polygon(false, -6, -4, 0, 0, -6, 4), DRAW);
    public static final ArrowType LINE = new ArrowType(0, "line",
            polygon(false, -10, 0, 0, 0), DRAW);
    public static final ArrowType CROSS = new ArrowType(0, "cross", cross(), DRAW);

    private final int kind;
    private final String name;
    private final Shape shape;
    private final int style;

    private ArrowType(int kind, String name, Shape shape, int style) {
        this.kind = kind;
        this.name = name;
        this.shape = shape;
        this.style = style;
    }

    /**
     * Returns the GML kind, 1 to 22; 0 for an arrow that is written by its name.
     */
    public int getKind() {
        return kind;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the arrow's shape, or null for {@link #NONE}.
     */
    public Shape getShape() {
        return shape;
    }

    /**
     * Paints the shape, moved by the given transform, in the current paint (white-filled arrows
     * get a white inside).
     */
    public void transformAndPaint(Graphics2D gfx, AffineTransform transform) {
        if (shape == null) {
            return;
        }
        Shape s = transform.createTransformedShape(shape);
        if (style == FILL) {
            gfx.fill(s);
        } else if (style == WHITE) {
            Paint paint = gfx.getPaint();
            gfx.setColor(Color.white);
            gfx.fill(s);
            gfx.setPaint(paint);
        }
        gfx.draw(s);
    }

    private static GeneralPath polygon(boolean closed, double... xy) {
        GeneralPath p = new GeneralPath();
        p.moveTo(xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            p.lineTo(xy[i], xy[i + 1]);
        }
        if (closed) {
            p.closePath();
        }
        return p;
    }

    private static GeneralPath convex() {
        GeneralPath p = new GeneralPath();
        p.moveTo(0, 0);
        p.quadTo(-6, -5, -10, -5);
        p.lineTo(-10, 5);
        p.quadTo(-6, 5, 0, 0);
        p.closePath();
        return p;
    }

    private static GeneralPath cross() {
        GeneralPath p = polygon(false, -8, -4, 0, 4);
        p.append(polygon(false, -8, 4, 0, -4), false);
        return p;
    }

    /**
     * A crow's foot: "many" is the three-toed foot at the tip, "one" a bar behind it, "optional"
     * a circle behind that.
     */
    private static GeneralPath crowsFoot(boolean many, boolean one, boolean optional) {
        return crowsFoot(many, one, optional, false);
    }

    private static GeneralPath crowsFoot(boolean many, boolean one, boolean optional,
                                         boolean twoBars) {
        GeneralPath p = polygon(false, -16, 0, 0, 0);
        if (many) {
            p.append(polygon(false, 0, -5, -8, 0, 0, 5), false);
        }
        if (one) {
            p.append(polygon(false, -10, -5, -10, 5), false);
        }
        if (twoBars) {
            p.append(polygon(false, -5, -5, -5, 5), false);
        }
        if (optional) {
            p.append(new Ellipse2D.Double(-22, -3, 6, 6), false);
        }
        return p;
    }
}
