package app.graphml.io.internal;

import q.o.u.HandlerPriority;
import q.o.u.KeyScope;
import q.o.u.y.WriterFactory;
import q.o.u.y.WriterFactoryContext;

/**
 * Adds the handlers of the graph elements of a LayoutContext: node and edge graphics, and the
 * port handlers.
 */
class ElementWriterFactory implements WriterFactory {
  private final GraphMLSerializer serializer;

  ElementWriterFactory(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  public void write(WriterFactoryContext context) {
    context.addHandler(new RealizerHandler(KeyScope.NODE, "nodegraphics"), HandlerPriority.DEFAULT);
    context.addHandler(new RealizerHandler(KeyScope.EDGE, "edgegraphics"), HandlerPriority.DEFAULT);
    new HandlerRegistrar(serializer).registerHandlers(context);
  }
}
