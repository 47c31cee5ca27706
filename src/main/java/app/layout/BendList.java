package app.layout;

import app.graph.model.ListCell;
import app.graph.model.ObjectList;

/**
 * A list of bends.
 */
public class BendList extends ObjectList {
    /**
     * Returns a walker over the bends, in list order.
     */
    public Walker bends() {
        return new BendCursor(toArray());
    }

    /**
     * Returns the first cell; its info is a bend.
     */
    public ListCell getFirstBend() {
        return firstCell();
    }
}
