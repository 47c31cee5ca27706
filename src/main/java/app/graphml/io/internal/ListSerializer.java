/*
 * Writes any java.util.List as a List element in the realizer namespace, passing each entry to the
 * context's serializers in iteration order; ListDeserializer reads this element back.
 */
package app.graphml.io.internal;

import java.util.Iterator;
import java.util.List;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.y.AbstractSerializer;

/**
 * Writes a list as a List element holding its elements, each written by the serializers.
 */
class ListSerializer extends AbstractSerializer {
  ListSerializer(GraphMLSerializer serializer) {
  }

  protected Class getType(WriteContext context) {
    return List.class;
  }

  public void writeValue(Object value, XmlWriter writer, WriteContext context) throws WriteException {
    writer.startElement("List", Elements.NAMESPACE);
    for (Iterator it = ((List) value).iterator(); it.hasNext(); ) {
      Object element = it.next();
      // An entry that no serializer accepts ends the write with a WriteException, so a list is
      // never silently shortened.
      if (!context.serialize(element)) {
        throw new WriteException("No serializer for " + element);
      }
    }
    writer.endElement();
  }
}
