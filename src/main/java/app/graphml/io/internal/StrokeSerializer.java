/*
 * Converts LineStyle values to and from "width,type" text under the primitive name Stroke.
 */
package app.graphml.io.internal;

import app.layout.LineStyle;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads edge line styles as "width,type".
 */
class StrokeSerializer extends PrimitiveSerializer {
  StrokeSerializer() {
    super("Stroke");
  }

  protected Class getType(WriteContext context) {
    return LineStyle.class;
  }

  String toText(Object value) {
    // The line width is truncated to an int, so a width of 2.7 is written as 2.
    return (int) ((LineStyle) value).getLineWidth() + "," + ((LineStyle) value).getType();
  }

  Object convert(String name, String value) throws GraphMLParseException {
    double[] n = Elements.numbers(name, value, 2);
    // Both numbers are parsed as doubles and then narrowed, the width to an int and the type to a
    // byte.
    return LineStyle.create((int) n[0], (byte) n[1]);
  }
}
