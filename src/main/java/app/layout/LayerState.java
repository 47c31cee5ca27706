package app.layout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;

/**
 * A LayerPainter's layer with its switches. It gives the items ordered by the painter's hierarchy
 * layer, so group nodes come before their children; in one layer nodes come before edges. A layer
 * that is not painted gives nothing.
 */
public class LayerState implements Layer {
    private final LayerPainter painter;
    private boolean visible = true;
    private boolean painted = true;
    private boolean selectable = true;
    private boolean frozen;
    private boolean highlighted;

    public LayerState(LayerPainter painter) {
        this.painter = painter;
    }

    public Iterator iterate(LayoutContext graph, int mask) {
        // Key 2 * layer for nodes and 2 * layer + 1 for edges.
        TreeMap<Integer, List<Object>> byKey = new TreeMap<>();
        if (painted && (mask & NODES) != 0) {
            for (EdgeCursor c = graph.getNodeCursor(); c.ok(); c.next()) {
                int key = 2 * painter.getLayer(graph, c.node());
                byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(c.node());
            }
        }
        if (painted && (mask & EDGES) != 0) {
            for (EdgeIterator c = graph.getEdgeIterator(); c.ok(); c.next()) {
                int key = 2 * painter.getLayer(graph, c.edge()) + 1;
                byKey.computeIfAbsent(key, k -> new ArrayList<>()).add(c.edge());
            }
        }
        List<Object> items = new ArrayList<>();
        byKey.values().forEach(items::addAll);
        return items.iterator();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isPainted() {
        return painted;
    }

    public void setPainted(boolean painted) {
        this.painted = painted;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
