package app.layout;

import java.awt.BasicStroke;

/**
 * The stroke of an edge line. Its type byte names the dash pattern: 0 line, 1 dashed, 2 dotted,
 * 3 dashed and dotted, 127 any other stroke.
 */
public class LineStyle extends BasicStroke {
    /** A solid line one unit wide. */
    public static final LineStyle LINE = create(1, (byte) 0);

    private final byte type;

    private LineStyle(float width, float[] dash, byte type) {
        super(width, CAP_SQUARE, JOIN_MITER, 10f, dash, 0f);
        this.type = type;
    }

    /**
     * Returns a stroke of the given width and type; the dash pattern grows with the width. Type
     * 127 and unknown types give a solid line of type 127.
     */
    public static LineStyle create(int width, byte type) {
        float w = Math.max(width, 1);
        switch (type) {
            case 0:
                return new LineStyle(width, null, type);
            case 1:
                return new LineStyle(width, new float[] {6 * w, 4 * w}, type);
            case 2:
                return new LineStyle(width, new float[] {w, 3 * w}, type);
            case 3:
                return new LineStyle(width, new float[] {6 * w, 3 * w, w, 3 * w}, type);
            default:
                return new LineStyle(width, null, (byte) 127);
        }
    }

    public byte getType() {
        return type;
    }
}
