/*
 * Number key handler for Integer values, named Int32, that parses text with new Integer.
 */
package app.graphml.io.internal;

final class IntegerParser extends NumberKeyHandler {

  IntegerParser() {
    super(Integer.class, "Int32", true);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return new Integer(value);
  }
}
