/*
 * Converts AWT colours to and from '#' followed by eight hex digits, in the order red, green,
 * blue, alpha; ColorDeserializer reuses it for reading.
 */
package app.graphml.io.internal;

import java.awt.Color;

import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;

/**
 * Writes and reads colours as "#RRGGBBAA".
 */
class ColorSerializer extends PrimitiveSerializer {
  ColorSerializer() {
    super("Color");
  }

  protected Class getType(WriteContext context) {
    return Color.class;
  }

  String toText(Object value) {
    return encode((Color) value);
  }

  Object convert(String name, String value) throws GraphMLParseException {
    return decode(value);
  }

  static String encode(Color color) {
    return String.format("#%02X%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue(),
        color.getAlpha());
  }

  static Color decode(String text) throws GraphMLParseException {
    if (!text.matches("#[0-9A-Fa-f]{8}")) {
      throw new GraphMLParseException("Invalid color " + text);
    }
    // Eight hex digits can exceed Integer.MAX_VALUE, so the text is parsed as a long and then
    // narrowed. For example, "#FF000080" gives 0xFF000080, and the unsigned shift below still
    // yields red 255 from that negative int.
    int rgba = (int) Long.parseLong(text.substring(1), 16);
    return new Color(rgba >>> 24, (rgba >> 16) & 255, (rgba >> 8) & 255, rgba & 255);
  }
}
