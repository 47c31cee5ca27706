package app.graphml.io.internal;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteEvent;
import q.o.u.y.Serializer;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import app.layout.NodeRealizer;

/**
 * Writes a node realizer with the first registered serializer that can
 * handle it.
 */
class ProcessorDispatcher implements Serializer {
  private final GraphMLSerializer serializer;

  ProcessorDispatcher(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  /**
   * Only node realizers are handled. The event is marked handled only when some serializer accepts
   * the realizer, so a realizer no serializer accepts is left unhandled.
   */
  public void process(WriteEvent event) throws WriteException {
    WriteContext writeContext = event.getContext();
    Object item = event.getItem();
    if (item instanceof NodeRealizer) {
      NodeRealizer realizer = (NodeRealizer) item;
      XmlWriter writer = writeContext.getWriter();
      for(ElementWriter helper : GraphMLSerializer.getWriters(serializer)) {
        if (helper.canWrite(realizer, writeContext)) {
          writer.startPrefixedElement(helper.getPrefix(), helper.getLocalName(), helper.getNamespaceURI());
          helper.writeAttributes(realizer, writer, writeContext);
          helper.writeContent(realizer, writer, writeContext);
          writer.endElement();
          event.setHandled(true);
          // At most one element is written per realizer, so the order returned by getWriters
          // decides priority.
          break;
        }
      }
    }
  }
}
