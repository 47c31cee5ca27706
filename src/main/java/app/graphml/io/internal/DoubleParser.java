/*
 * Number key handler for Double values, named Double, that parses text with new Double.
 */
package app.graphml.io.internal;

final class DoubleParser extends NumberKeyHandler {

  DoubleParser() {
    super(Double.class, "Double", false);
  }

  Number parseNumber(String value) throws NumberFormatException {
    return new Double(value);
  }
}
