package app.layout;

import java.util.EventListener;

/**
 * Receives the property changes a graph reports.
 */
public interface GraphListener extends EventListener {
    void onGraph2DEvent(GraphEvent e);
}
