/*
 * Reads and writes single characters under the primitive element name "Char"; the text is the
 * character itself.
 */
package app.graphml.io.internal;

import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Primitive handler {@code <Char>} for characters.
 */
final class CharParser extends PrimitiveSerializer {
  CharParser() {
    super("Char");
  }

  protected Class getType(WriteContext context) {
    return Character.class;
  }

  String toText(Object value) {
    return value.toString();
  }

  Object convert(String name, String value) throws GraphMLParseException {
    // Empty text and any longer text, such as "ab" or a surrogate pair, are rejected.
    if (value.length() != 1) {
      throw new GraphMLParseException("Invalid content for " + name + ": " + value);
    }
    return value.charAt(0);
  }
}
