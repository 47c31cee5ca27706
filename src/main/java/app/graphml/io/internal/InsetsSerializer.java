/*
 * Converts AWT insets to and from four comma-separated numbers, top, left, bottom, right;
 * InsetsDeserializer reuses it for reading.
 */
package app.graphml.io.internal;

import java.awt.Insets;

import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads insets as "top,left,bottom,right".
 */
class InsetsSerializer extends PrimitiveSerializer {
  InsetsSerializer() {
    super("Insets");
  }

  protected Class getType(WriteContext context) {
    return Insets.class;
  }

  String toText(Object value) {
    Insets insets = (Insets) value;
    return insets.top + "," + insets.left + "," + insets.bottom + "," + insets.right;
  }

  Object convert(String name, String value) throws GraphMLParseException {
    double[] n = Elements.numbers(name, value, 4);
    // The numbers are parsed as doubles and truncated toward zero, so "1.9,2,3,4" reads as top 1.
    // Exactly four numbers must be given.
    return new Insets((int) n[0], (int) n[1], (int) n[2], (int) n[3]);
  }
}
