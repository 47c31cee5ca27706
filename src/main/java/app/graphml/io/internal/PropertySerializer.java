package app.graphml.io.internal;

import app.layout.EdgeRealizer;

class PropertySerializer implements q.o.u.y.Serializer {

  private final GraphMLSerializer serializer;

  PropertySerializer(GraphMLSerializer serializer) throws q.o.u.output.WriteException {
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
      EdgeRealizer property = (EdgeRealizer) object;
      q.o.u.output.XmlWriter writer = context.getWriter();
      ElementWriter typeSerializer = ElementWriter.find(GraphMLSerializer.getWriters(serializer), property, context);
      if (typeSerializer != null) {
        // The start and end element must stay paired around the attributes and content.
        writer.startPrefixedElement(typeSerializer.getPrefix(), typeSerializer.getLocalName(),
                typeSerializer.getNamespaceURI());
        typeSerializer.writeAttributes(property, writer, context);
        typeSerializer.writeContent(property, writer, context);
        writer.endElement();
        event.setHandled(true);
      }
    }
  }
}
