/*
 * Serializes PolylinePath edge realizers as PolyLineEdge elements. The shared edge content is
 * written or read first, followed by a BendStyle child that carries the smoothed flag.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.EdgeRealizer;
import graph.layout.PolylinePath;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads polyline edge realizers, with whether their bends are smoothed.
 */
final class PolyLineEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "PolyLineEdge";
  }

  public Class getEdgeClass() {
    return PolylinePath.class;
  }

  /**
   * Writes every polyline, the graph's default edge realizer included; it reads back as one.
   */
  public boolean canWrite(Object realizer, WriteContext context) {
    return realizer instanceof PolylinePath;
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeContent(realizer, writer, context);
    writer.startElement("BendStyle", Elements.NAMESPACE)
        .writeAttribute("smoothed", Boolean.toString(((PolylinePath) realizer).isSmoothBends())).endElement();
  }

  void readContent(EdgeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    // The shared edge content is read before BendStyle, so the smoothing flag is applied last.
    super.readContent(realizer, element, context);
    // Each BendStyle child is applied in turn, so with several the last one wins, and with none
    // the realizer keeps its current smoothing. Any attribute value other than exactly "true", a
    // missing one included, turns smoothing off.
    for (Element e : Elements.children(element, "BendStyle")) {
      ((PolylinePath) realizer).setSmoothBends("true".equals(e.getAttribute("smoothed")));
    }
  }
}
