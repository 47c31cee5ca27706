package app.graphml.io.internal;

/**
 * Classes of the number values the primitive parsers handle, resolved by name on first use.
 */
final class PrimitiveHandlers {
  static Class doubleClass;
  static Class integerClass;
  static Class shortClass;

  private PrimitiveHandlers() {
  }

  static Class loadClass(String className) {
    return GraphMLSerializer.loadClass(className);
  }
}
