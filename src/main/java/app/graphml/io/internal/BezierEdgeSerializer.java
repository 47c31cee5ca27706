package app.graphml.io.internal;

public class BezierEdgeSerializer extends AbstractEdgeSerializer {

  public String getElementName() {
    return "BezierEdge";
  }

  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  /**
   * The class is resolved by name on first call and cached in a static field. Failure surfaces as
   * NoClassDefFoundError.
   */
  public Class getEdgeClass() {
    return edgeClass == null ? (edgeClass = loadClass("q.q.c5")) : edgeClass;
  }

  static Class edgeClass;

  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
