package app.graphml.io.internal;

import app.layout.BendFactory;
import q.o.u.output.WriteContext;
import q.o.u.output.XmlWriter;

/**
 * The port graphics key. A port of this library is drawn by its node's port style and has no
 * graphics of its own, so no port has a value.
 */
class PortGraphicsHandler extends AbstractPortDataHandler {
  protected String getKeyName() {
    return "portgraphics";
  }

  protected Object getValue(WriteContext context, Object item) {
    return null;
  }

  protected void writePortData(BendFactory port, XmlWriter writer, WriteContext context) {
  }
}
