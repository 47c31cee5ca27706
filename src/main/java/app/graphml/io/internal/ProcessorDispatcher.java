package app.graphml.io.internal;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteEvent;
import q.o.u.output.WriteEventListener;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import app.layout.NodeBox;

/**
 * Writes a node realizer with the first registered serializer that can
 * handle it.
 */
class ProcessorDispatcher implements WriteEventListener {
  private final GraphMLSerializer serializer;

  ProcessorDispatcher(GraphMLSerializer serializer) throws WriteException {
    this.serializer = serializer;
  }

  /**
   * Only NodeBox items are handled. The event is marked handled only when some serializer accepts
   * the realizer, so a realizer no serializer accepts is left unhandled.
   */
  public void handle(WriteEvent ctx) throws WriteException {
    WriteContext writeContext = ctx.getContext();
    Object owner = ctx.getItem();
    if (owner instanceof NodeBox) {
      NodeBox realizer = (NodeBox) owner;
      XmlWriter writer = writeContext.getWriter();
      for(RealizerSerializer helper : GraphMLSerializer.getReaders(serializer)) {
        if (helper.canHandle(realizer, writeContext)) {
          writer.startPrefixedElement(helper.getNamespacePrefix(), helper.getName(), helper.getNamespaceURI());
          helper.writeAttributes(realizer, writer, writeContext);
          helper.writeContent(realizer, writer, writeContext);
          writer.endElement();
          ctx.setHandled(true);
          // At most one element is written per realizer, so the order returned by getReaders
          // decides priority.
          break;
        }
      }
    }
  }
}
