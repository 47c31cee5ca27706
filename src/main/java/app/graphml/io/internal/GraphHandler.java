package app.graphml.io.internal;

import org.w3c.dom.Element;

import q.o.u.input.InputHandler;
import q.o.u.u.ParseContext;

/**
 * The handler of graph-level keys. The graph-level data this library writes (post-processors)
 * is not read back, so it accepts no key.
 */
class GraphHandler implements InputHandler {
  GraphHandler(GraphMLSerializer serializer) {
  }

  public boolean acceptKey(ParseContext context, Element key) {
    return false;
  }

  public void parseData(ParseContext context, Object owner, Element data) {
  }
}
