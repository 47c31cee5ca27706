package app.graphml.io.internal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import q.o.u.GraphMLHandler;
import q.o.u.input.GraphMLParseException;

/**
 * Names and DOM helpers of the realizer and data readers and writers.
 */
final class Elements {
  /** The namespace of the realizer elements. */
  static final String NAMESPACE = new BezierEdgeSerializer().getNamespace();
  /** The key attribute naming the kind of data of a key, such as "nodegraphics". */
  static final String KEY_TYPE = "yfiles.type";
  /** The key attribute naming the data of a key, such as "portgeometry". */
  static final String ATTR_NAME = "attr.name";

  private Elements() {
  }

  /**
   * The child elements with the given local name in the realizer namespace.
   */
  static List<Element> children(Element parent, String localName) {
    return GraphMLHandler.children(parent, localName, NAMESPACE);
  }

  /**
   * The child elements of any name.
   */
  static List<Element> children(Element parent) {
    List<Element> result = new ArrayList<>();
    for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (child instanceof Element) {
        result.add((Element) child);
      }
    }
    return result;
  }

  /**
   * The first child element of any name, or null.
   */
  static Element first(Element parent) {
    Node child = parent.getFirstChild();
    while (child != null && !(child instanceof Element)) {
      child = child.getNextSibling();
    }
    return (Element) child;
  }

  static boolean is(Element element, String localName, String namespace) {
    return localName.equals(element.getLocalName()) && namespace.equals(element.getNamespaceURI());
  }

  static double number(Element element, String attribute) throws GraphMLParseException {
    try {
      return Double.parseDouble(element.getAttribute(attribute));
    } catch (NumberFormatException e) {
      throw new GraphMLParseException("Invalid " + attribute + " of " + element.getNodeName() + ": "
          + element.getAttribute(attribute));
    }
  }

  /**
   * The comma-separated numbers of a text value; a wrong count or a non-number is an error.
   */
  static double[] numbers(String name, String text, int count) throws GraphMLParseException {
    String[] parts = text.split(",");
    double[] result = new double[count];
    try {
      for (int i = 0; i < count; i++) {
        result[i] = Double.parseDouble(parts[i]);
      }
    } catch (RuntimeException e) {
      throw new GraphMLParseException("Invalid content for " + name + ": " + text);
    }
    if (parts.length != count) {
      throw new GraphMLParseException("Invalid content for " + name + ": " + text);
    }
    return result;
  }

  /**
   * Creates an instance of the realizer class through its public no-argument constructor.
   */
  static Object create(Class type) throws GraphMLParseException {
    try {
      return type.getConstructor().newInstance();
    } catch (ReflectiveOperationException e) {
      throw new GraphMLParseException("Cannot create " + type.getName());
    }
  }
}
