/*
 * Handles String values under the primitive name String, passing the text through unchanged in
 * both directions.
 */
package app.graphml.io.internal;

import q.o.u.output.WriteContext;

/**
 * Primitive handler {@code <String>} for strings.
 */
final class StringParser extends PrimitiveSerializer {
  StringParser() {
    super("String");
  }

  protected Class getType(WriteContext context) {
    return String.class;
  }

  String toText(Object value) {
    return (String) value;
  }

  Object convert(String name, String value) {
    // The element name is not used.
    return value;
  }
}
