package app.graphml.io.internal;

/**
 * Primitive handler {@code <Int64>} for longs.
 */
final class LongParser extends NumberKeyHandler {
  LongParser() {
    super(Long.class, "Int64", true);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return Long.valueOf(value);
  }
}
