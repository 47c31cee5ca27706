/*
 * Handles arc edges: the base edge content is written and read first, then one Arc element carries
 * the arc type, height and ratio. The realizer class is ArcPath, so the base read creates an
 * ArcPath, which makes the cast in readContent hold.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.EdgeRealizer;
import graph.layout.ArcPath;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads arc edge realizers, with their arc type, height and ratio.
 */
final class ArcEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "ArcEdge";
  }

  public Class getEdgeClass() {
    return ArcPath.class;
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    // The Arc element therefore comes after the last EdgeLabel element.
    super.writeContent(realizer, writer, context);
    ArcPath arc = (ArcPath) realizer;
    writer.startElement("Arc", Elements.NAMESPACE).writeAttribute("type", Byte.toString(arc.getArcType()))
        .writeAttribute("height", Double.toString(arc.getArcHeight()))
        .writeAttribute("ratio", Double.toString(arc.getArcRatio())).endElement();
  }

  void readContent(EdgeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    // The base fields are read before the arc fields; if several Arc children exist, the values of
    // the last one remain.
    super.readContent(realizer, element, context);
    for (Element e : Elements.children(element, "Arc")) {
      ((ArcPath) realizer).setArcType((byte) Elements.number(e, "type"));
      ((ArcPath) realizer).setArcHeight(Elements.number(e, "height"));
      ((ArcPath) realizer).setArcRatio(Elements.number(e, "ratio"));
    }
  }
}
