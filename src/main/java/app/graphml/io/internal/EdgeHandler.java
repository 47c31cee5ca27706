package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.graph.model.Edge;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import q.o.u.input.GraphMLParseException;
import q.o.u.input.InputHandler;
import q.o.u.u.ParseContext;

/**
 * Reads the edge graphics data: the realizer of each edge.
 */
class EdgeHandler implements InputHandler {
  EdgeHandler(GraphMLSerializer serializer) {
  }

  public boolean acceptKey(ParseContext context, Element key) {
    return "edgegraphics".equals(key.getAttribute(Elements.KEY_TYPE));
  }

  public void parseData(ParseContext context, Object owner, Element data) throws GraphMLParseException {
    Object realizer = realizer(context, data, EdgeRealizer.class);
    if (owner instanceof Edge && realizer != null) {
      ((LayoutContext) context.getGraph()).setEdgeRealizerOf((Edge) owner, (EdgeRealizer) realizer);
    }
  }

  /**
   * Returns the realizer of the given type that the data element holds. If there is none, this
   * is an error unless unknown realizers are ignored, and then it returns null.
   */
  static Object realizer(ParseContext context, Element data, Class type) throws GraphMLParseException {
    Element element = Elements.first(data);
    Object realizer = element == null ? null : context.deserialize(element);
    if (!type.isInstance(realizer) && !Boolean.TRUE.equals(
        context.getProperty("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS"))) {
      throw new GraphMLParseException("Unknown realizer "
          + (element == null ? "(none)" : element.getNodeName()));
    }
    return type.isInstance(realizer) ? realizer : null;
  }
}
