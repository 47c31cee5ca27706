/*
 * Writes an event's item only when it is an instance of the type the subclass names for the
 * event's write context, then marks the event handled; items of other types pass through
 * untouched.
 */
package q.o.u.y;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteEvent;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;

/**
 * A serializer for the values of one type.
 */
public abstract class AbstractSerializer implements Serializer {

    public void process(WriteEvent event) throws WriteException {
        WriteContext context = event.getContext();
        // getType is asked again for every event, so the accepted type may depend on the context.
        if (getType(context).isInstance(event.getItem())) {
            writeValue(event.getItem(), context.getWriter(), context);
            event.setHandled(true);
        }
    }

    public abstract void writeValue(Object value, XmlWriter writer, WriteContext context)
            throws WriteException;

    protected abstract Class getType(WriteContext context);
}
