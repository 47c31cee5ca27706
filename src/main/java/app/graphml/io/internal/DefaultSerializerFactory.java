package app.graphml.io.internal;

import java.util.Collection;
import java.util.Collections;

import q.o.u.output.WriteContext;
import q.o.u.output.XmlWriter;
import q.o.u.y.Serializer;

/**
 * The serializer-factory service of a write. The library registers no object types with it, so
 * it supports none and writes no graph content.
 */
class DefaultSerializerFactory implements SerializerFactory {
  DefaultSerializerFactory(Object owner) {
  }

  public SerializerInfo createSerializer(Object object, Serializer serializer) {
    return null;
  }

  public SerializerInfo createNamedSerializer(Object object, Serializer serializer, String localName) {
    return null;
  }

  public boolean supports(Object object) {
    return false;
  }

  public Collection getSupportedTypes() {
    return Collections.emptyList();
  }

  public void writeGraph(WriteContext context, XmlWriter writer) {
  }
}
