package app.layout;

import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * The view's rendering hint keys and values: KEY carries the region hint (a HintValue) while
 * LayerPainter paints; LABEL_KEY switches edge labels ON or OFF.
 */
public final class RenderHints {
    public static final TypedHintKey KEY = new TypedHintKey(1, HintValue.class, "region hint");
    public static final TypedHintKey LABEL_KEY =
            new TypedHintKey(2, LabelToken.class, "edge labels");
    public static final LabelToken ON = new LabelToken("labels on");
    public static final LabelToken OFF = new LabelToken("labels off");

    private RenderHints() {
    }

    /**
     * Returns the hint value giving the region to the edges of the graph.
     */
    public static HintValue create(LayoutContext graph, Region region) {
        return new HintValue(graph, region);
    }

    /**
     * Graphics asked to render for speed get basic painting.
     */
    public static boolean isBasicGraphics(Graphics2D gfx) {
        return gfx.getRenderingHint(RenderingHints.KEY_RENDERING)
                == RenderingHints.VALUE_RENDER_SPEED;
    }
}
