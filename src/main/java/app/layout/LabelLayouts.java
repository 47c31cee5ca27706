package app.layout;

import java.awt.font.FontRenderContext;

/**
 * Label layouts. DEFAULT measures a label with IconTextRenderer and, for a node label, records
 * the measured size as its label size.
 */
final class LabelLayouts {
    static final LabelLayouts DEFAULT = new LabelLayouts();

    private LabelLayouts() {
    }

    /**
     * The alignment is the node label's; the measured size does not depend on it.
     */
    void layout(Selectable label, FontRenderContext frc, int alignment) {
        IconTextRenderer.INSTANCE.layout(label, frc);
        if (label instanceof Item) {
            ((Item) label).labelWidth = label.availableWidth;
            ((Item) label).labelHeight = label.availableHeight;
        }
    }
}
