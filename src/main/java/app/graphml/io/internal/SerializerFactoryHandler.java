/*
 * Writes the graph-scope data of the SerializerFactory found in the write context: getValue looks
 * the factory up, and writeContent lets it write its own graph content.
 */
package app.graphml.io.internal;

import q.o.u.KeyScope;
import q.o.u.output.OutputHandler;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;

/**
 * Writes the graph-level content of the serializer-factory service, when it supports any type.
 */
class SerializerFactoryHandler extends OutputHandler {
  SerializerFactoryHandler(Object owner) {
    setScope(KeyScope.GRAPH);
  }

  protected Object getValue(WriteContext context, Object item) {
    SerializerFactory factory = (SerializerFactory) context.lookup(SerializerFactory.class);
    // Null stands for no value: either no factory is registered, or the factory supports no types.
    return factory == null || factory.getSupportedTypes().isEmpty() ? null : factory;
  }

  protected void writeContent(WriteContext context, Object value) throws WriteException {
    ((SerializerFactory) value).writeGraph(context, context.getWriter());
  }
}
