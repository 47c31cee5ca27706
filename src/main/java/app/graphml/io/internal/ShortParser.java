package app.graphml.io.internal;

final class ShortParser extends NumberKeyHandler {

  ShortParser() {
    super(PrimitiveHandlers.shortClass != null ? PrimitiveHandlers.shortClass
            : (PrimitiveHandlers.shortClass = PrimitiveHandlers.loadClass("java.lang.Short")),
            "Int16", true);
  }

  /**
   * Throws NumberFormatException for non-decimal text or values outside -32768 to 32767.
   */
  Number parseNumber(String value) throws NumberFormatException {
    return new Short(value);
  }
}
