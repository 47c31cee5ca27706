package app.layout;

import java.awt.Graphics2D;

/**
 * Carries a view's TransformInfo on the graphics it paints with, as a rendering hint.
 */
public final class TransformUtil {
    static final TypedHintKey KEY = new TypedHintKey(3, TransformInfo.class, "view transform");

    private TransformUtil() {
    }

    /**
     * Returns the TransformInfo installed on the graphics, or null.
     */
    public static TransformInfo current(Graphics2D gfx) {
        return (TransformInfo) gfx.getRenderingHint(KEY);
    }

    static void install(Graphics2D gfx, TransformInfo info) {
        gfx.setRenderingHint(KEY, info);
    }
}
