package app.graphml.io.internal;

/**
 * Primitive handler {@code <Byte>} for bytes.
 */
final class ByteParser extends NumberKeyHandler {
  ByteParser() {
    super(Byte.class, "Byte", true);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return Byte.valueOf(value);
  }
}
