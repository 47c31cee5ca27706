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
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
