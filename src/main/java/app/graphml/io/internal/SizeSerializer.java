/*
 * Converts geom.Location sizes to and from "width,height" text under the primitive name Size.
 */
package app.graphml.io.internal;

import geom.Location;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads sizes as "width,height".
 */
class SizeSerializer extends PrimitiveSerializer {
  SizeSerializer() {
    super("Size");
  }

  protected Class getType(WriteContext context) {
    return Location.class;
  }

  String toText(Object value) {
    return ((Location) value).width + "," + ((Location) value).height;
  }

  Object convert(String name, String value) throws GraphMLParseException {
    double[] n = Elements.numbers(name, value, 2);
    // The first number is the width and the second is the height, the same order that toText
    // writes.
    return new Location(n[0], n[1]);
  }
}
