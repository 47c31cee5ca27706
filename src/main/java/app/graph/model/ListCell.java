package app.graph.model;

/**
 * A cell of an {@link ObjectList}. It holds one element and links to its neighbours.
 */
public class ListCell {
    ListCell prev;
    ListCell next;
    /**
     * The list that holds this cell, or null once the cell has been removed. A removed cell keeps
     * its old links, so a cursor standing on it can still move on.
     */
    ObjectList list;
    private Object info;

    ListCell(Object info) {
        this.info = info;
    }

    /**
     * Returns the following cell, or null at the end of the list.
     */
    public ListCell next() {
        return next;
    }

    public Object getInfo() {
        return info;
    }

    public void setInfo(Object info) {
        this.info = info;
    }
}
