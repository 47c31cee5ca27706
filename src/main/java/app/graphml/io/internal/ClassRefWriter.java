package app.graphml.io.internal;

class ClassRefWriter implements q.o.u.y.WriterFactory {

  private final GraphMLSerializer serializer;

  ClassRefWriter(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  /**
   * Adds a SerializerFactoryHandler at default priority only when the lookup has an entry for the
   * SerializerFactory class.
   */
  public void write(q.o.u.y.WriterFactoryContext context) {
    if (context.getLookup()
            .lookup(SerializerFactory.class) != null) {
      context.addHandler(new SerializerFactoryHandler(null), q.o.u.HandlerPriority.DEFAULT);
    }
  }
}
