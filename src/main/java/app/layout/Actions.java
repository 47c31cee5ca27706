package app.layout;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

/**
 * What the view actions share: their names and how an action finds the view it acts on.
 */
public final class Actions {
    /**
     * The name of {@link SelectionAction}.
     */
    public static final Object SELECTION_ACTION = "Delete Selection";

    private Actions() {
    }

    /**
     * Returns the view the event comes from: its source if that is a view or lies inside one,
     * otherwise the given view (which may be null).
     */
    public static ActionContext contextFor(ActionEvent event, ActionContext fallback) {
        Object source = event.getSource();
        if (source instanceof ActionContext) {
            return (ActionContext) source;
        }
        if (source instanceof Component) {
            Component view = SwingUtilities.getAncestorOfClass(ActionContext.class,
                    (Component) source);
            if (view != null) {
                return (ActionContext) view;
            }
        }
        return fallback;
    }
}
