/*
 * Contract for building SerializerInfo for objects, optionally under a given local name, reporting
 * supported objects and types, and writing a graph.
 */
package app.graphml.io.internal;

import java.util.Collection;

public interface SerializerFactory {

  public SerializerInfo createSerializer(Object object, q.o.u.y.Serializer serializer);

  public SerializerInfo createNamedSerializer(Object object, q.o.u.y.Serializer serializer, String localName);

  public boolean supports(Object object);

  public Collection getSupportedTypes();

  public void writeGraph(q.o.u.output.WriteContext context, q.o.u.output.XmlWriter writer)
          throws q.o.u.output.WriteException;
}
