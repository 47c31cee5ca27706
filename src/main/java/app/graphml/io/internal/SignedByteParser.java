package app.graphml.io.internal;

/**
 * Primitive handler {@code <SByte>} for bytes; bytes are written as {@code <Byte>}, so it only reads.
 */
final class SignedByteParser extends NumberKeyHandler {
  SignedByteParser() {
    super(Byte.class, "SByte", true);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return Byte.valueOf(value);
  }
}
