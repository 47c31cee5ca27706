package app.graphml.io.internal;

import q.o.u.output.WriteContext;
import q.o.u.input.GraphMLParseException;

/**
 * Base class for handlers of GraphML keys whose values are
 * <code>java.lang.Number</code> objects.
 */
abstract class NumberKeyHandler extends PrimitiveSerializer {

  /**
   * Creates a new NumberKeyHandler.
   * @param type the class of the handled values
   * @param xmlTypeName the GraphML type name
   * @param forIntegers true, if the default text is "0" rather than "0.0"
   */
  NumberKeyHandler(Class type, String xmlTypeName, boolean forIntegers) {
    super(xmlTypeName);
    this.valueClass = type;
    // Null values are written as "0" for integer types and "0.0" otherwise.
    defaultText = forIntegers ? "0" : "0.0";
  }

  private final Class valueClass;
  private final String defaultText;

  protected Class getType(WriteContext writeContext) {
    return valueClass;
  }

  String toText(Object value) {
    return value == null ? defaultText : value.toString();
  }

  Object convert(String name, String value) throws GraphMLParseException {
    try {
      return parseNumber(value);
    } catch (NumberFormatException e) {
      // Bad text becomes a GraphMLParseException naming both the element and the rejected content.
      throw new GraphMLParseException("Invalid content for " + name + ": " + value);
    }
  }

  /**
   * Implementations must signal unparsable text with NumberFormatException so that convert can
   * report it.
   */
  abstract Number parseNumber(String value) throws NumberFormatException;

}
