/*
 * Writes a value as a single text-only element in a fixed primitives namespace and reads such an
 * element back. Subclasses supply the local name, toText for writing and convert for reading. On
 * read, parseElement sets a result only when matchesElement accepts the node, and parseNode then
 * requires exactly one text child before handing its value to convert.
 */
package app.graphml.io.internal;

import org.w3c.dom.Node;

import q.o.u.input.GraphMLParseException;

abstract class PrimitiveSerializer extends q.o.u.y.AbstractSerializer implements q.o.u.input.Deserializer {

  /**
   * writeValue and matchesElement both use this namespace, so an element is read back only when it
   * carries exactly this URI.
   */
  private static final String PRIMITIVES_NAMESPACE = "http://www.yworks.com/xml/yfiles-common/markup/primitives/2.0";

  private final String localName;

  PrimitiveSerializer(String localName) {
    this.localName = localName;
  }

  public void writeValue(Object object, q.o.u.output.XmlWriter writer, q.o.u.output.WriteContext context)
          throws q.o.u.output.WriteException {
    writer.startElement(localName, PRIMITIVES_NAMESPACE);
    // The text comes from the subclass's toText, and the element is written without attributes.
    writer.writeText(toText(object));
    writer.endElement();
  }

  abstract String toText(Object object);

  public void parseElement(q.o.u.u.ParseEvent event) throws GraphMLParseException {
    // A non-matching event gets no result and raises no exception.
    if (matchesElement(event)) {
      event.setResult(parseNode(event.getNode(), event.getContext()));
    }
  }

  Object parseNode(Node node, q.o.u.u.ParseContext context) throws GraphMLParseException {
    Node charData = null;
    // One text child is allowed and comments are skipped, while a second text node, a CDATA
    // section or any other child such as a nested element is an error; for example, <x>5</x>
    // yields 5, <x>5<!--c-->6</x> fails on the second text node, and <x/> fails below because no
    // text was found.
    for (Node child = node.getFirstChild(); child != null;
         child = child.getNextSibling()) {
      switch (child.getNodeType()) {
        case Node.TEXT_NODE:
          if (charData != null) {
            throw new GraphMLParseException("Invalid content for " +
                    node.getNodeName() + ".");
          } else {
            charData = child;
          }
          break;
        case Node.COMMENT_NODE:
          break;
        case Node.CDATA_SECTION_NODE:
        default:
          throw new GraphMLParseException("Invalid content for " +
                  node.getNodeName() + ".");
      }
    }
    if (charData != null) {
      // convert receives the element's qualified node name, which may include a prefix, rather
      // than its local name.
      return convert(node.getNodeName(), charData.getNodeValue());
    }
    throw new GraphMLParseException("Invalid content for " + node.getNodeName() + ".");
  }

  boolean matchesElement(q.o.u.u.ParseEvent event) {
    Node node = event.getNode();
    // getLocalName returns null for nodes built without namespace support, so such nodes never
    // match.
    if (node != null &&
            node.getNodeType() == Node.ELEMENT_NODE &&
            localName.equals(node.getLocalName()) &&
            PRIMITIVES_NAMESPACE.equals(node.getNamespaceURI())) {
      return true;
    }
    return false;
  }

  abstract Object convert(String name, String value) throws GraphMLParseException;
}
