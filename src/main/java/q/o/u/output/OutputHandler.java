package q.o.u.output;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import q.o.u.GraphMLHandler;
import q.o.u.KeyScope;

/**
 * Writes one GraphML data key: its {@code <key>} definition and a {@code <data>} element for
 * each item in its scope that has a value.
 */
public abstract class OutputHandler {
    private Object defaultValue;
    private boolean defaultExists;
    private KeyScope scope = KeyScope.ALL;

    public void setDefaultValue(Object value) {
        defaultValue = value;
    }

    public void setDefaultExists(boolean exists) {
        defaultExists = exists;
    }

    public void setScope(KeyScope scope) {
        this.scope = scope;
    }

    public KeyScope getScope() {
        return scope;
    }

    public DataCategory getCategory() {
        return DataCategory.COMPLEX;
    }

    /**
     * Returns a new list of the extra key attributes.
     */
    public Collection getKeyDescriptors() {
        return new ArrayList();
    }

    /**
     * Writes the {@code <default>} element when a default value exists.
     */
    public void writeDefaults(WriteContext context) throws WriteException {
        if (defaultExists) {
            context.getWriter().startElement("default", GraphMLHandler.NAMESPACE);
            writeContent(context, defaultValue);
            context.getWriter().endElement();
        }
    }

    public void writeKey(WriteContext context, String id) throws WriteException {
        XmlWriter writer = context.getWriter();
        writer.startElement("key", GraphMLHandler.NAMESPACE).writeAttribute("id", id)
                .writeAttribute("for", scope.name().toLowerCase());
        for (Iterator it = getKeyDescriptors().iterator(); it.hasNext(); ) {
            KeyAttribute attribute = (KeyAttribute) it.next();
            writer.writeAttribute(attribute.getName(), attribute.getValue());
        }
        writeDefaults(context);
        writer.endElement();
    }

    /**
     * Writes the {@code <data>} element of the item, unless its value is null.
     */
    public void writeData(WriteContext context, Object item, String id) throws WriteException {
        Object value = getValue(context, item);
        if (value != null) {
            context.getWriter().startElement("data", GraphMLHandler.NAMESPACE).writeAttribute("key", id);
            writeContent(context, value);
            context.getWriter().endElement();
        }
    }

    /**
     * Returns the value written for the item, or null.
     */
    protected abstract Object getValue(WriteContext context, Object item) throws WriteException;

    /**
     * Writes the content of a {@code <data>} or {@code <default>} element.
     */
    protected abstract void writeContent(WriteContext context, Object value) throws WriteException;
}
