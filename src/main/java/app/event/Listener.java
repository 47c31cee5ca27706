package app.event;

/**
 * Receives {@link Event}s.
 */
public interface Listener {
    void handleEvent(Event e);
}
