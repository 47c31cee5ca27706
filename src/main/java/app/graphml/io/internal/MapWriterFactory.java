/*
 * Registers one DataMapHandler for each DataMap attached to the graph, so each map becomes its own
 * GraphML key.
 */
package app.graphml.io.internal;

import java.util.Iterator;

import app.graph.model.AttributeMap;
import q.o.u.HandlerPriority;
import q.o.u.y.WriterFactory;
import q.o.u.y.WriterFactoryContext;

/**
 * Adds a handler for each {@link DataMap} the graph holds under a String key.
 */
class MapWriterFactory implements WriterFactory {
  MapWriterFactory(GraphMLSerializer serializer) {
  }

  public void write(WriterFactoryContext context) {
    for (Iterator it = context.getGraph().getAttributeMapKeys().iterator(); it.hasNext(); ) {
      Object key = it.next();
      AttributeMap map = context.getGraph().getAttributeMap(key);
      // Maps under non-String keys, and other kinds of attribute map even under String keys, are
      // skipped. The String key becomes the key's attr.name.
      if (key instanceof String && map instanceof DataMap) {
        context.addHandler(new DataMapHandler((String) key, (DataMap) map), HandlerPriority.DEFAULT);
      }
    }
  }
}
