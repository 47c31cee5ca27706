package app.graphml.io.internal;

import java.util.Iterator;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;

/**
 * Writes node or edge realizers of one kind as one XML element, and reads that element back.
 */
public interface ElementWriter extends ElementReader {
  boolean canWrite(Object realizer, WriteContext context);

  String getPrefix();

  String getLocalName();

  String getNamespaceURI();

  void writeAttributes(Object realizer, XmlWriter writer, WriteContext context) throws WriteException;

  void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException;

  /**
   * Returns the first of the writers that can write the realizer, or null.
   */
  static ElementWriter find(Iterable writers, Object realizer, WriteContext context) {
    for (Iterator it = writers.iterator(); it.hasNext(); ) {
      ElementWriter writer = (ElementWriter) it.next();
      if (writer.canWrite(realizer, context)) {
        return writer;
      }
    }
    return null;
  }
}
