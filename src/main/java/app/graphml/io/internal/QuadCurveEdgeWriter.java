/*
 * Serializes QuadCurvePath edge realizers as QuadCurveEdge elements. The shared edge content comes
 * first, then a QuadCurve child whose straightness attribute holds the value as decimal text.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.EdgeRealizer;
import graph.layout.QuadCurvePath;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads quadratic curve edge realizers, with their straightness.
 */
final class QuadCurveEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "QuadCurveEdge";
  }

  public Class getEdgeClass() {
    return QuadCurvePath.class;
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeContent(realizer, writer, context);
    writer.startElement("QuadCurve", Elements.NAMESPACE)
        .writeAttribute("straightness", Double.toString(((QuadCurvePath) realizer).getStraightness())).endElement();
  }

  void readContent(EdgeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    super.readContent(realizer, element, context);
    // Each QuadCurve child sets the straightness in turn, so with several the last one wins.
    // Without one, the realizer keeps the straightness it already has.
    for (Element e : Elements.children(element, "QuadCurve")) {
      ((QuadCurvePath) realizer).setStraightness(Elements.number(e, "straightness"));
    }
  }
}
