package app.layout;

import java.util.EventListener;

/**
 * Receives the selection events a graph fires.
 */
public interface SelectionListener extends EventListener {
    void onGraph2DSelectionEvent(SelectionEvent e);
}
