package app.graphml.io.internal;

import java.util.Collection;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.layout.LayoutContext;
import q.o.u.KeyScope;
import q.o.u.output.KeyAttribute;
import q.o.u.output.OutputHandler;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;

/**
 * Writes the realizers of the nodes or of the edges of a LayoutContext as graphics data.
 */
final class RealizerHandler extends OutputHandler {
  private final String type;

  RealizerHandler(KeyScope scope, String type) {
    setScope(scope);
    this.type = type;
  }

  public Collection getKeyDescriptors() {
    Collection keyDescriptors = super.getKeyDescriptors();
    keyDescriptors.add(new KeyAttribute(Elements.KEY_TYPE, null, type));
    return keyDescriptors;
  }

  protected Object getValue(WriteContext context, Object item) {
    LayoutContext graph = (LayoutContext) context.getGraph();
    return item instanceof Node ? graph.getNodeRealizerOf((Node) item)
        : graph.getEdgeRealizerOf((Edge) item);
  }

  /**
   * A realizer that no writer writes is an error unless unknown realizers are ignored.
   */
  protected void writeContent(WriteContext context, Object value) throws WriteException {
    if (!context.serialize(value) && !Boolean.TRUE.equals(
        context.getProperty("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
      throw new WriteException("No writer for realizer " + value.getClass().getName());
    }
  }
}
