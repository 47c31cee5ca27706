/*
 * Writes one kind of per-port data under a key whose name attribute comes from the subclass. Each
 * item offered to the handler is kept as its value only if it is a BendFactory; the subclass then
 * writes that port's content with the context's writer.
 */
package app.graphml.io.internal;

import java.util.Collection;

import app.layout.BendFactory;
import q.o.u.output.KeyAttribute;
import q.o.u.output.OutputHandler;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;

/**
 * Writes one kind of data of each port, under the key name the subclass gives.
 */
public abstract class AbstractPortDataHandler extends OutputHandler {

  protected abstract String getKeyName();

  protected abstract void writePortData(BendFactory port, XmlWriter writer, WriteContext context)
      throws WriteException;

  /**
   * The superclass's descriptors are extended, not replaced, with one key carrying the subclass's
   * name.
   */
  public Collection getKeyDescriptors() {
    Collection keyDescriptors = super.getKeyDescriptors();
    keyDescriptors.add(new KeyAttribute(Elements.ATTR_NAME, null, getKeyName()));
    return keyDescriptors;
  }

  /**
   * Any item that is not a BendFactory gets a null value.
   */
  protected Object getValue(WriteContext context, Object item) {
    return item instanceof BendFactory ? item : null;
  }

  protected void writeContent(WriteContext context, Object value) throws WriteException {
    writePortData((BendFactory) value, context.getWriter(), context);
  }
}
