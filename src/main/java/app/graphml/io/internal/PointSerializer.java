/*
 * Converts geom.Point values to and from "x,y" text under the primitive name Point; toText joins
 * the two coordinates with a comma, and convert parses such text back.
 */
package app.graphml.io.internal;

import geom.Point;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads points as "x,y".
 */
class PointSerializer extends PrimitiveSerializer {
  PointSerializer() {
    super("Point");
  }

  protected Class getType(WriteContext context) {
    return Point.class;
  }

  String toText(Object value) {
    return ((Point) value).x + "," + ((Point) value).y;
  }

  Object convert(String name, String value) throws GraphMLParseException {
    double[] n = Elements.numbers(name, value, 2);
    // The first number is x and the second is y, the same order that toText writes.
    return new Point(n[0], n[1]);
  }
}
