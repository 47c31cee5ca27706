package app.graph;

import app.graph.layout.LabelLayout;
import geom.Box;

/**
 * A place a label model offers for a label: the label's box there and the model parameter that
 * yields it.
 */
public class LabelCandidate {
    public final Box box;
    public final Object parameter;
    public final LabelLayout label;
    public final boolean internal;

    public LabelCandidate(Box box, Object parameter, LabelLayout label, boolean internal) {
        this.box = box;
        this.parameter = parameter;
        this.label = label;
        this.internal = internal;
    }
}
