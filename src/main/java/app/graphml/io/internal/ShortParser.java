/*
 * Number key handler for Short values, named Int16, parsing with new Short.
 */
package app.graphml.io.internal;

final class ShortParser extends NumberKeyHandler {

  ShortParser() {
    super(Short.class, "Int16", true);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return new Short(value);
  }
}
