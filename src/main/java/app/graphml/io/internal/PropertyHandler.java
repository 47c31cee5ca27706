package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import q.o.u.input.InputHandler;
import q.o.u.input.GraphMLParseException;
import q.o.u.u.ParseContext;

/**
 * Reads the data of named keys into data maps of the graph, one {@link DataMap} per key name.
 */
class PropertyHandler implements InputHandler {
  /** The data map of each accepted key, by key id. */
  private final Map maps = new HashMap();

  PropertyHandler(GraphMLSerializer serializer) {
  }

  /**
   * Accepts a key with a name and no type, and registers a new data map under that name.
   */
  public boolean acceptKey(ParseContext context, Element key) {
    if (!key.hasAttribute(Elements.ATTR_NAME) || key.hasAttribute(Elements.KEY_TYPE)) {
      return false;
    }
    DataMap map = new DataMap();
    context.getGraph().setAttributeMap(key.getAttribute(Elements.ATTR_NAME), map);
    maps.put(key.getAttribute("id"), map);
    return true;
  }

  public void parseData(ParseContext context, Object owner, Element data) throws GraphMLParseException {
    Element value = Elements.first(data);
    if (value != null) {
      ((DataMap) maps.get(data.getAttribute("key"))).set(owner, context.deserialize(value));
    }
  }
}
