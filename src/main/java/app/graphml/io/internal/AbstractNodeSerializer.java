package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.Item;
import app.layout.NodeRealizer;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads the node realizers of one class as one element: geometry, fill and border
 * colour, and the labels.
 */
public abstract class AbstractNodeSerializer extends AbstractRealizerSerializer<NodeRealizer> {

  /**
   * The realizer class, or null for a kind this library does not have.
   */
  public abstract Class getNodeClass();

  Class getRealizerClass() {
    return getNodeClass();
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    NodeRealizer r = (NodeRealizer) realizer;
    writer.startElement("Geometry", Elements.NAMESPACE).writeAttribute("x", Double.toString(r.getX()))
        .writeAttribute("y", Double.toString(r.getY()))
        .writeAttribute("width", Double.toString(r.getWidth()))
        .writeAttribute("height", Double.toString(r.getHeight())).endElement();
    writeColor(writer, "Fill", r.getFillColor());
    writeColor(writer, "BorderStyle", r.getLineColor());
    for (int i = 0; i < r.itemCount(); i++) {
      writer.startElement("NodeLabel", Elements.NAMESPACE).writeAttribute("text", r.getItem(i).getText());
      writeLabel(r.getItem(i), writer, context);
      writer.endElement();
    }
  }

  static void writeColor(XmlWriter writer, String localName, java.awt.Color color) {
    if (color != null) {
      writer.startElement(localName, Elements.NAMESPACE)
          .writeAttribute("color", ColorSerializer.encode(color)).endElement();
    }
  }

  /**
   * Writes the content of a label element after its text; this kind writes none.
   */
  void writeLabel(Item label, XmlWriter writer, WriteContext context) throws WriteException {
  }

  void readContent(NodeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    for (Element e : Elements.children(element, "Geometry")) {
      realizer.setLocation(Elements.number(e, "x"), Elements.number(e, "y"));
      realizer.setSize(Elements.number(e, "width"), Elements.number(e, "height"));
    }
    for (Element e : Elements.children(element, "Fill")) {
      realizer.setFillColor(ColorSerializer.decode(e.getAttribute("color")));
    }
    for (Element e : Elements.children(element, "BorderStyle")) {
      realizer.setLineColor(ColorSerializer.decode(e.getAttribute("color")));
    }
    for (Element e : Elements.children(element, "NodeLabel")) {
      Item label = new Item(e.getAttribute("text"));
      realizer.addLabel(label);
      readLabel(label, e, context);
    }
  }

  /**
   * Reads the content of a label element; this kind reads none.
   */
  void readLabel(Item label, Element element, ParseContext context) throws GraphMLParseException {
  }
}
