/*
 * Pairs a value with its chosen serializer, prefix and local name.
 */
package app.graphml.io.internal;

public interface SerializerInfo {

  public String getPrefix();

  public String getLocalName();

  public q.o.u.y.Serializer getSerializer();

  public Object getValue();
}
