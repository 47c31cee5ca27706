package app.graphml.io.internal;

import org.w3c.dom.Element;

import q.o.u.input.InputHandler;
import q.o.u.u.ParseContext;

/**
 * The reading side of the serializer-factory service. That service supports no type, so no
 * document holds its data and this handler accepts no key.
 */
class SerializationHandler implements InputHandler {
  SerializationHandler(GraphMLSerializer serializer) {
  }

  public boolean acceptKey(ParseContext context, Element key) {
    return false;
  }

  public void parseData(ParseContext context, Object owner, Element data) {
  }
}
