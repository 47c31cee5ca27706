/*
 * Converts AWT fonts to and from text under the primitive element name "Font"; FontDeserializer
 * reuses it for reading.
 */
package app.graphml.io.internal;

import java.awt.Font;

import q.o.u.output.WriteContext;

/**
 * Writes and reads fonts as "name-style-size", the form {@link Font#decode(String)} reads.
 */
class FontSerializer extends PrimitiveSerializer {
  private static final String[] STYLES = {"PLAIN", "BOLD", "ITALIC", "BOLDITALIC"};

  FontSerializer() {
    super("Font");
  }

  protected Class getType(WriteContext context) {
    return Font.class;
  }

  String toText(Object value) {
    Font font = (Font) value;
    // Font.getStyle is 0 for plain, 1 for bold, 2 for italic and 3 for both, and it indexes
    // STYLES. For example, Arial bold at size 12 gives "Arial-BOLD-12".
    return font.getName() + "-" + STYLES[font.getStyle()] + "-" + font.getSize();
  }

  Object convert(String name, String value) {
    // Text that Font.decode cannot fully read falls back to its defaults rather than raising a
    // parse error.
    return Font.decode(value);
  }
}
