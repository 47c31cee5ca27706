package app.graphml.io.internal;

/**
 * Primitive handler {@code <Single>} for floats.
 */
final class FloatParser extends NumberKeyHandler {
  FloatParser() {
    super(Float.class, "Single", false);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return Float.valueOf(value);
  }
}
