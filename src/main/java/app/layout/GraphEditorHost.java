package app.layout;

import java.awt.geom.Point2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import app.graph.model.EdgeCursor;
import app.graph.model.GraphChange;

/**
 * The editor side of a view. It keeps the bound property "selectionEmpty" (whether the view's
 * graph has no selected node) up to date after each change batch and selection event of the
 * graph, copies nodes into its clipboard graph, and puts a {@link CopyAction} into the view's
 * action map under "Copy"; that action keeps the paste location of the last copy.
 */
public class GraphEditorHost {
    private final ActionContext view;
    private final PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private boolean selectionEmpty;
    private LayoutContext clipboard = new LayoutContext();

    public GraphEditorHost(ActionContext view) {
        this.view = view;
        LayoutContext graph = view.getGraph();
        selectionEmpty = !graph.getSelectedNodeCursor().ok();
        graph.addChangeListener(c -> {
            if (c.getType() == GraphChange.POST_EVENT) {
                updateSelectionEmpty();
            }
        });
        graph.addSelectionListener(e -> updateSelectionEmpty());
        view.getActionMap().put("Copy", new CopyAction(this));
    }

    public LayoutContext getGraph() {
        return view.getGraph();
    }

    public boolean isSelectionEmpty() {
        return selectionEmpty;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changes.addPropertyChangeListener(listener);
    }

    /**
     * Returns the graph holding the nodes of the last copy.
     */
    public LayoutContext getClipboard() {
        return clipboard;
    }

    /**
     * Replaces the clipboard by a copy of the given nodes of the graph and the edges among them.
     */
    public void copySelection(LayoutContext graph, EdgeCursor nodes) {
        clipboard = new LayoutContext(graph, nodes);
    }

    /**
     * Returns the point where a paste puts the top-left corner of the copied nodes.
     */
    public Object pasteLocation(double x, double y) {
        return new Point2D.Double(x, y);
    }

    private void updateSelectionEmpty() {
        boolean old = selectionEmpty;
        selectionEmpty = !getGraph().getSelectedNodeCursor().ok();
        changes.firePropertyChange("selectionEmpty", old, selectionEmpty);
    }
}
