/*
 * Writes an EdgeRealizer as one element whose prefix, local name and namespace come from the
 * ElementWriter that find picks from the serializer's writer list. That writer then supplies the
 * attributes and the content before the element is closed.
 */
package app.graphml.io.internal;

import app.layout.EdgeRealizer;

class PropertySerializer implements q.o.u.y.Serializer {

  private final GraphMLSerializer serializer;

  PropertySerializer(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  /**
   * The event is marked handled only for an EdgeRealizer a registered writer accepts. Any other
   * item leaves the event untouched.
   */
  public void process(q.o.u.output.WriteEvent event) throws q.o.u.output.WriteException {
    q.o.u.output.WriteContext context = event.getContext();
    Object object = event.getItem();

    if (object instanceof EdgeRealizer) {
      EdgeRealizer realizer = (EdgeRealizer) object;
      q.o.u.output.XmlWriter writer = context.getWriter();
      // find searches the serializer's live writer list, so addWriter and removeWriter change
      // which writer is picked; null means no writer was found for this realizer.
      ElementWriter elementWriter = ElementWriter.find(GraphMLSerializer.getWriters(serializer), realizer, context);
      if (elementWriter != null) {
        // Attributes are written right after the start tag and before the content, then endElement
        // closes this element.
        writer.startPrefixedElement(elementWriter.getPrefix(), elementWriter.getLocalName(),
                elementWriter.getNamespaceURI());
        elementWriter.writeAttributes(realizer, writer, context);
        elementWriter.writeContent(realizer, writer, context);
        writer.endElement();
        event.setHandled(true);
      }
    }
  }
}
