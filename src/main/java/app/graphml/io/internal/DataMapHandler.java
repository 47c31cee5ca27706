/*
 * Declares one GraphML key named after a data map and writes the map's value for each item it is
 * asked about, through the context's serializers.
 */
package app.graphml.io.internal;

import java.util.Collection;

import q.o.u.output.KeyAttribute;
import q.o.u.output.OutputHandler;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;

/**
 * Writes the values of a data map for the graph, its nodes, edges and ports.
 */
final class DataMapHandler extends OutputHandler {
  private final String name;
  private final DataMap map;

  DataMapHandler(String name, DataMap map) {
    this.name = name;
    this.map = map;
  }

  public Collection getKeyDescriptors() {
    Collection keyDescriptors = super.getKeyDescriptors();
    // Adds the attr.name attribute to the collection the base class returns, and returns that same
    // collection.
    keyDescriptors.add(new KeyAttribute(Elements.ATTR_NAME, null, name));
    return keyDescriptors;
  }

  protected Object getValue(WriteContext context, Object item) {
    return map.get(item);
  }

  protected void writeContent(WriteContext context, Object value) throws WriteException {
    // A value that no registered serializer accepts stops the write instead of being dropped.
    if (!context.serialize(value)) {
      throw new WriteException("No serializer for " + value.getClass().getName());
    }
  }
}
