package app.graphml.io.internal;

import q.o.u.input.Deserializer;
import q.o.u.u.ParseEvent;

/**
 * The deserializer of shared references; this library has no reference values, so it reads
 * nothing.
 */
class ReferenceDeserializer implements Deserializer {
  ReferenceDeserializer(GraphMLSerializer serializer) {
  }

  public void parseElement(ParseEvent event) {
  }
}
