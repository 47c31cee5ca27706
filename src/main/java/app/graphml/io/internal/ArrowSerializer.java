/*
 * Maps ArrowType constants to their names and back, under the primitive element name "Arrow";
 * ArrowDeserializer reuses it for reading. Writing takes the text from getName. Reading goes
 * through forName, which scans the public ArrowType-typed fields of the class by reflection.
 */
package app.graphml.io.internal;

import java.lang.reflect.Field;

import app.layout.ArrowType;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads arrow types by name.
 */
class ArrowSerializer extends PrimitiveSerializer {
  ArrowSerializer() {
    super("Arrow");
  }

  protected Class getType(WriteContext context) {
    return ArrowType.class;
  }

  String toText(Object value) {
    return ((ArrowType) value).getName();
  }

  Object convert(String name, String value) throws GraphMLParseException {
    return forName(value);
  }

  /**
   * Returns the arrow type constant of the given name.
   */
  static ArrowType forName(String name) throws GraphMLParseException {
    try {
      for (Field field : ArrowType.class.getFields()) {
        // Only fields declared exactly as ArrowType count, and the first whose constant's name
        // equals the text is returned.
        if (field.getType() == ArrowType.class && ((ArrowType) field.get(null)).getName().equals(name)) {
          return (ArrowType) field.get(null);
        }
      }
    } catch (IllegalAccessException e) {
      // An access failure surfaces as an unchecked IllegalStateException, not as a parse error.
      throw new IllegalStateException(e);
    }
    // Reached when no constant matches, which includes empty text and a name with different case.
    throw new GraphMLParseException("Unknown arrow type " + name);
  }
}
