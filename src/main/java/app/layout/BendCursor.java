package app.layout;

import java.util.ArrayList;

import app.graph.model.EdgeIterator;

/**
 * A walker over a fixed sequence of bends, by default all bends of a graph, edge by edge. The
 * sequence is taken when the cursor is made, so removing bends does not disturb it.
 */
public class BendCursor implements Walker {
    private final Object[] bends;
    private int index;

    /**
     * Walks all bends of the given graph.
     */
    public BendCursor(LayoutContext graph) {
        this(allBends(graph));
    }

    BendCursor(Object[] bends) {
        this.bends = bends;
    }

    private static Object[] allBends(LayoutContext graph) {
        ArrayList list = new ArrayList();
        for (EdgeIterator it = graph.getEdgeIterator(); it.ok(); it.next()) {
            list.addAll(graph.getEdgeRealizerOf(it.edge()).bends);
        }
        return list.toArray();
    }

    public boolean ok() {
        return index >= 0 && index < bends.length;
    }

    public Object current() {
        return bends[index];
    }

    public Bend bend() {
        return (Bend) bends[index];
    }

    public void next() {
        index++;
    }

    public void retreat() {
        index--;
    }

    public void toFirst() {
        index = 0;
    }

    public void toLast() {
        index = bends.length - 1;
    }

    public int size() {
        return bends.length;
    }
}
