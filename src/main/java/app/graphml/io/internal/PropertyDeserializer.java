/*
 * Deserializes element nodes by offering them first to the serializer's readers and then to its
 * writers, stopping at the first non-null result.
 */
package app.graphml.io.internal;

import java.util.Iterator;

import org.w3c.dom.Element;

import q.o.u.input.Deserializer;
import q.o.u.input.GraphMLParseException;
import q.o.u.u.ParseEvent;

/**
 * Reads a realizer element with the first reader, else the first writer, of the serializer
 * that reads it.
 */
class PropertyDeserializer implements Deserializer {
  private final GraphMLSerializer serializer;

  PropertyDeserializer(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  public void parseElement(ParseEvent event) throws GraphMLParseException {
    // Non-element nodes leave the result unset.
    if (event.getNode() instanceof Element) {
      read(GraphMLSerializer.getReaders(serializer), event);
      // Writers are tried only when no reader set a result, because read checks the result before
      // each attempt.
      read(GraphMLSerializer.getWriters(serializer), event);
    }
  }

  private static void read(Iterable readers, ParseEvent event) throws GraphMLParseException {
    // A result already set stops the loop before any call.
    for (Iterator it = readers.iterator(); it.hasNext() && event.getResult() == null; ) {
      event.setResult(((ElementReader) it.next()).read(event.getElement(), event.getContext()));
    }
  }
}
