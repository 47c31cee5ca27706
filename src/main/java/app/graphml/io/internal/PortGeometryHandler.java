package app.graphml.io.internal;

import app.layout.BendFactory;
import q.o.u.output.WriteContext;
import q.o.u.output.XmlWriter;

/**
 * Writes the position of each port relative to its node's centre.
 */
class PortGeometryHandler extends AbstractPortDataHandler {
  protected String getKeyName() {
    return "portgeometry";
  }

  protected void writePortData(BendFactory port, XmlWriter writer, WriteContext context) {
    writer.startElement("Geometry", Elements.NAMESPACE).writeAttribute("x", Double.toString(port.getX()))
        .writeAttribute("y", Double.toString(port.getY())).endElement();
  }
}
