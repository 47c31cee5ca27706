package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import app.graph.model.AttributeMap;

/**
 * A data map whose values GraphML writes and reads: register it on a graph under a String key,
 * which becomes the name of its GraphML key.
 */
public class DataMap implements AttributeMap {
  private final Map values = new HashMap();

  public Object get(Object element) {
    return values.get(element);
  }

  public void set(Object element, Object value) {
    values.put(element, value);
  }
}
