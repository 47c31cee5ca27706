package app.graphml.io.internal;

import q.o.u.output.WriteContext;

/**
 * Primitive handler {@code <Boolean>} for booleans; text other than "true" reads as false.
 */
final class BooleanParser extends PrimitiveSerializer {
  BooleanParser() {
    super("Boolean");
  }

  protected Class getType(WriteContext context) {
    return Boolean.class;
  }

  String toText(Object value) {
    return value.toString();
  }

  Object convert(String name, String value) {
    return Boolean.valueOf(value);
  }
}
