package app.graphml.io.internal;

import q.o.u.output.WriteEvent;
import q.o.u.y.Serializer;

/**
 * The serializer of shared references; this library has no reference values, so it writes
 * nothing.
 */
class ReferenceSerializer implements Serializer {
  ReferenceSerializer(GraphMLSerializer serializer) {
  }

  public void process(WriteEvent event) {
  }
}
