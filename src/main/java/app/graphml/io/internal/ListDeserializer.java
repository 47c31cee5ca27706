/*
 * Turns a List element in the realizer namespace into an ArrayList. Its entries are the context's
 * deserialization of each child element, in document order. Any other node leaves the event
 * without a result.
 */
package app.graphml.io.internal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

import q.o.u.input.Deserializer;
import q.o.u.input.GraphMLParseException;
import q.o.u.u.ParseEvent;

/**
 * Reads a List element into an ArrayList of its elements' values.
 */
class ListDeserializer implements Deserializer {
  ListDeserializer(GraphMLSerializer serializer) {
  }

  public void parseElement(ParseEvent event) throws GraphMLParseException {
    if (event.getNode() instanceof Element && Elements.is(event.getElement(), "List", Elements.NAMESPACE)) {
      List list = new ArrayList();
      for (Element element : Elements.children(event.getElement())) {
        // A child that deserializes to null still takes a slot, so positions match those of the
        // children.
        list.add(event.getContext().deserialize(element));
      }
      event.setResult(list);
    }
  }
}
