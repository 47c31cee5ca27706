package app.graphml.io.internal;

import app.layout.BendPath;

class PropertySerializer implements q.o.u.y.Serializer {

  private final GraphMLSerializer serializer;

  PropertySerializer(GraphMLSerializer serializer) throws q.o.u.y.GraphMLWriteException {
    this.serializer = serializer;
  }

  /**
   * The event is marked handled only for a BendPath that the registry writer accepts. Any other
   * item leaves the event untouched.
   */
  public void process(q.o.u.y.SerializationEvent event) throws q.o.u.y.GraphMLWriteException {
    q.o.u.y.WriteContext context = event.getContext();
    Object object = event.getItem();

    if (object instanceof BendPath) {
      BendPath property = (BendPath) object;
      q.o.u.y.XmlWriter writer = context.getWriter();
      ElementWriter typeSerializer = WriterRegistry.getBendPathWriter();
      if (typeSerializer.canWrite(property, context)) {
        // The start and end element must stay paired around the attributes and content.
        writer.writeStartElement(typeSerializer.getPrefix(), typeSerializer.getLocalName(),
                typeSerializer.getNamespaceURI());
        typeSerializer.writeAttributes(property, writer, context);
        typeSerializer.writeContent(property, writer, context);
        writer.writeEndElement();
        event.setHandled(true);
      }
    }
  }
}
