package q.o.u.output;

/**
 * One value to be written; the serializer that writes it marks the event handled.
 */
public class WriteEvent {
    private final WriteContext context;
    private final Object item;
    private boolean handled;

    public WriteEvent(WriteContext context, Object item) {
        this.context = context;
        this.item = item;
    }

    public WriteContext getContext() {
        return context;
    }

    public Object getItem() {
        return item;
    }

    public XmlWriter getWriter() {
        return context.getWriter();
    }

    public boolean isHandled() {
        return handled;
    }

    public void setHandled(boolean handled) {
        this.handled = handled;
    }
}
