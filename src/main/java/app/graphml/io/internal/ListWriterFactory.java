package app.graphml.io.internal;

import q.o.u.HandlerPriority;
import q.o.u.y.WriterFactory;
import q.o.u.y.WriterFactoryContext;

/**
 * Adds the handler of the graph's list of post-processors.
 */
class ListWriterFactory implements WriterFactory {
  ListWriterFactory(GraphMLSerializer serializer) {
  }

  public void write(WriterFactoryContext context) {
    context.addHandler(new PostProcessorSerializer(), HandlerPriority.DEFAULT);
  }
}
