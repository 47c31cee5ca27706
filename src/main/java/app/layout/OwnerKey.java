package app.layout;

import app.graph.EdgeLabelModel;
import app.graph.EdgeLayout;
import app.graph.LabelCandidate;
import app.graph.NodeLayout;
import app.graph.layout.LabelLayout;
import app.graph.model.ObjectList;
import app.item.Kind;
import geom.Box;
import geom.Location;

/**
 * The label model of a label on the move: its parameter is a {@link BoxTween}, and the label's
 * box is the tween's current box, wherever its node or edge is.
 */
class OwnerKey implements Kind, EdgeLabelModel {
    public Box computeBox(Location size, NodeLayout node, Object parameter) {
        return ((BoxTween) parameter).getBox();
    }

    public Box computeBox(Location size, EdgeLayout edge, NodeLayout source, NodeLayout target,
            Object state) {
        return ((BoxTween) state).getBox();
    }

    /**
     * There is no default: a label with this model always has its tween.
     */
    public Object createDefaultState() {
        return null;
    }

    /**
     * The only place is the current box.
     */
    public ObjectList createState(LabelLayout label, EdgeLayout edge, NodeLayout source,
            NodeLayout target) {
        ObjectList candidates = new ObjectList();
        candidates.add(new LabelCandidate(((BoxTween) label.getValue()).getBox(),
                label.getValue(), label, false));
        return candidates;
    }

    /**
     * A tween that stays at the given box.
     */
    public Object createState(Box box, EdgeLayout edge, NodeLayout source, NodeLayout target) {
        return new BoxTween(box, box);
    }
}
