package app.event;

import java.util.EventObject;

/**
 * An event of a numbered type sent by a source to {@link Listener}s.
 */
public class Event extends EventObject {
    private final int type;

    public Event(Object source, int type) {
        super(source);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
