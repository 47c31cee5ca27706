package app.layout;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Ends the edit session of a BendEditMode when its view gets another graph: the path observer is
 * taken off the old graph and the mode hands control back.
 */
class GraphChangeListener implements PropertyChangeListener {
    private final BendEditMode mode;

    GraphChangeListener(BendEditMode mode) {
        this.mode = mode;
    }

    public void propertyChange(PropertyChangeEvent e) {
        GraphObserver observer = BendEditMode.getPathListener(mode);
        if (observer != null && e.getOldValue() instanceof LayoutContext) {
            ((LayoutContext) e.getOldValue()).removeObserver(observer);
            BendEditMode.setPathListener(mode, null);
        }
        BendEditMode.resetEditingOf(mode);
    }
}
