package app.layout;

import java.awt.event.ActionEvent;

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
     * Returns the view the event comes from if its source is a view, otherwise the given view
     * (which may be null).
     */
    public static ActionContext contextFor(ActionEvent event, ActionContext fallback) {
        Object source = event.getSource();
        return source instanceof ActionContext ? (ActionContext) source : fallback;
    }
}
