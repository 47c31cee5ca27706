/*
 * Writes an edge realizer as a sequence of child elements (Path with its Point bends, LineStyle,
 * Arrows, then one EdgeLabel per label) and reads them back into a fresh realizer of the
 * subclass's edge class. Subclasses name the element and the class, and may add elements of their
 * own after these by calling the base write and read first. Reading goes by element name rather
 * than position, so each section is looked up among the element's children independently.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.EdgeLabel;
import app.layout.EdgeRealizer;
import app.layout.LineStyle;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads the edge realizers of one class as one element: the path with the end
 * offsets and bends, line style, arrows and labels.
 */
public abstract class AbstractEdgeSerializer extends AbstractRealizerSerializer<EdgeRealizer> {

  /**
   * The realizer class, or null for a kind this library does not have.
   */
  public abstract Class getEdgeClass();

  Class getRealizerClass() {
    return getEdgeClass();
  }

  /**
   * Element order is fixed: Path, LineStyle, Arrows, then the labels; subclasses append after the
   * last label.
   */
  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    EdgeRealizer r = (EdgeRealizer) realizer;
    // A reversed path is marked on the Path element, the first element written through it.
    XmlWriter path = r.isReversedPathRendering() ? new ReversedPathWriter(writer) : writer;
    // Port offsets are relative values as the ports return them; bends follow as Point children in
    // index order, so bend 0 is the one nearest the source.
    path.startElement("Path", Elements.NAMESPACE)
        .writeAttribute("sx", Double.toString(r.getSourcePort().getOffsetX()))
        .writeAttribute("sy", Double.toString(r.getSourcePort().getOffsetY()))
        .writeAttribute("tx", Double.toString(r.getTargetPort().getOffsetX()))
        .writeAttribute("ty", Double.toString(r.getTargetPort().getOffsetY()));
    for (int i = 0; i < r.bendCount(); i++) {
      path.startElement("Point", Elements.NAMESPACE).writeAttribute("x", Double.toString(r.getBend(i).getX()))
          .writeAttribute("y", Double.toString(r.getBend(i).getY())).endElement();
    }
    path.endElement();
    // The width is truncated to an int, so a width of 1.5 is written as 1 and reads back as 1.
    writer.startElement("LineStyle", Elements.NAMESPACE)
        .writeAttribute("width", Integer.toString((int) r.getLineStyle().getLineWidth()))
        .writeAttribute("type", Byte.toString(r.getLineStyle().getType()));
    // A null line colour writes no attribute, and reading then leaves the new realizer's colour as
    // it was created.
    if (r.getLineColor() != null) {
      writer.writeAttribute("color", ColorSerializer.encode(r.getLineColor()));
    }
    writer.endElement();
    writer.startElement("Arrows", Elements.NAMESPACE).writeAttribute("source", r.getSourceArrow().getName())
        .writeAttribute("target", r.getTargetArrow().getName()).endElement();
    // Only the text of each label is written; no other label property is stored.
    for (int i = 0; i < r.labelCount(); i++) {
      writer.startElement("EdgeLabel", Elements.NAMESPACE).writeAttribute("text", r.getLabel(i).getText())
          .endElement();
    }
  }

  /**
   * Every matching child is applied in document order, so with two Path elements the later offsets
   * win while the bends of both are added.
   */
  void readContent(EdgeRealizer r, Element element, ParseContext context) throws GraphMLParseException {
    for (Element path : Elements.children(element, "Path")) {
      r.getSourcePort().setOffset(Elements.number(path, "sx"), Elements.number(path, "sy"));
      r.getTargetPort().setOffset(Elements.number(path, "tx"), Elements.number(path, "ty"));
      // Only the exact string "true" turns reversed rendering on; a missing attribute or any other
      // value turns it off.
      r.setReversedPathRendering("true".equals(path.getAttribute("reversedPathRendering")));
      for (Element point : Elements.children(path, "Point")) {
        r.addBend(Elements.number(point, "x"), Elements.number(point, "y"));
      }
    }
    for (Element e : Elements.children(element, "LineStyle")) {
      // The type is parsed as a number and cast back to a byte, which matches how it was written
      // with Byte.toString.
      r.setLineStyle(LineStyle.create((int) Elements.number(e, "width"), (byte) Elements.number(e, "type")));
      if (e.hasAttribute("color")) {
        r.setLineColor(ColorSerializer.decode(e.getAttribute("color")));
      }
    }
    for (Element e : Elements.children(element, "Arrows")) {
      r.setSourceArrow(ArrowSerializer.forName(e.getAttribute("source")));
      r.setTargetArrow(ArrowSerializer.forName(e.getAttribute("target")));
    }
    // Each label is rebuilt from its text alone, appended in the order the elements appear.
    for (Element e : Elements.children(element, "EdgeLabel")) {
      r.addLabel(new EdgeLabel(e.getAttribute("text")));
    }
  }
}
