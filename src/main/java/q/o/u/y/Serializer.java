package q.o.u.y;

import q.o.u.output.WriteEvent;
import q.o.u.output.WriteException;

/**
 * Writes the item of a write event when it can, and then marks the event handled.
 */
public interface Serializer {
    void process(WriteEvent event) throws WriteException;
}
