package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

import app.graph.model.Node;
import app.layout.BendFactory;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;
import geom.Point;
import q.o.u.input.GraphMLParseException;
import q.o.u.input.InputHandler;
import q.o.u.u.ParseContext;

/**
 * Reads the data of nodes and their ports: node graphics (the realizer), port geometry and port
 * user data. It also takes the port graphics key, which holds no data, so that it is not read as
 * a data map.
 */
class NodeHandler implements InputHandler {
  /** The kind of data of each accepted key, by key id. */
  private final Map kinds = new HashMap();

  NodeHandler(GraphMLSerializer serializer) {
  }

  public boolean acceptKey(ParseContext context, Element key) {
    String kind = "nodegraphics".equals(key.getAttribute(Elements.KEY_TYPE)) ? "nodegraphics"
        : key.getAttribute(Elements.ATTR_NAME);
    if (kind.equals("nodegraphics") || kind.equals("portgraphics") || kind.equals("portgeometry")
        || kind.equals("portuserdata")) {
      kinds.put(key.getAttribute("id"), kind);
      return true;
    }
    return false;
  }

  public void parseData(ParseContext context, Object owner, Element data) throws GraphMLParseException {
    Object kind = kinds.get(data.getAttribute("key"));
    if (owner instanceof Node && kind.equals("nodegraphics")) {
      Object realizer = EdgeHandler.realizer(context, data, NodeRealizer.class);
      if (realizer != null) {
        ((LayoutContext) context.getGraph()).setNodeRealizerOf((Node) owner, (NodeRealizer) realizer);
      }
    } else if (owner instanceof BendFactory && kind.equals("portgeometry")) {
      for (Element e : Elements.children(data, "Geometry")) {
        ((BendFactory) owner).setPoint(new Point(Elements.number(e, "x"), Elements.number(e, "y")));
      }
    } else if (owner instanceof BendFactory) {
      for (Element e : Elements.children(data, "UserData")) {
        ((BendFactory) owner).setUserData(UserDataWriter.read(e));
      }
    }
  }
}
