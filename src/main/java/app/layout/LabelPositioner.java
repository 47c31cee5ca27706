package app.layout;

import java.awt.font.FontRenderContext;

/**
 * Label measurer: lays a label out with the default label layout and then
 * takes the width and/or height of the label's node as label size,
 * depending on the label alignment.
 */

final class LabelPositioner implements Measurable {

    /** Modify the labelWidth/labelHeight definitions wrt the alignment
     * of the label.
     */
    public void layout(
        Selectable label,
        FontRenderContext context
    ) {
        // Labels that are not an Item are left untouched.
        if (!(label instanceof Item)) return;

        final Item l = (Item)label;
	// The label is marked invalid before the default layout recomputes its size.
	l.labelValid = false;
	(LabelLayouts.DEFAULT).layout(label, context, l.alignment);

        double lh = l.labelHeight;
        double lw = l.labelWidth;

        // Alignment 2 takes the node height, 3 takes width and height, and 1 takes the width.
        // Other alignments, or a missing node, keep the laid-out size.
        switch(l.alignment){
            case 2: {
                NodeRealizer realNode = l.getNodeRealizer();
                if (realNode == null) break;
                lh = realNode.getHeight(); // node height
                break;
            }
            case 3: {
                NodeRealizer realNode = l.getNodeRealizer();
                if (realNode == null) break;
                lw = realNode.getWidth(); // node width
                lh = realNode.getHeight(); // .. and node height
                break;
            }
            case 1: {
                NodeRealizer realNode = l.getNodeRealizer();
                if (realNode == null) break;
		lw = realNode.getWidth(); // node width
                break;
            }
        }
        l.setLabelSize(lw, lh);
    }

    public boolean contains(Selectable label, double x, double y) {
        return label.getShape().contains(x, y, true);
    }
}
