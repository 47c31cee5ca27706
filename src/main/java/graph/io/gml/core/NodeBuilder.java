package graph.io.gml.core;

import java.util.Map;

import app.graph.model.Node;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;
import graph.io.gml.GmlFormat;

/**
 * Builder of a GML {@code node} section: {@code id}, {@code label} and {@code graphics [ x y w h fill ]},
 * where x and y are the centre. At the end of the section it adds the node to the graph, with a copy
 * of the graph's default node realizer, and records it under its id.
 */
public class NodeBuilder extends CompositeBuilder {
  private final LayoutContext graph;
  private final Map<Object, Node> nodes;
  private final CompositeBuilder graphics = new CompositeBuilder();

  public NodeBuilder(LayoutContext graph, Map<Object, Node> nodes) {
    this.graph = graph;
    this.nodes = nodes;
    addChild("graphics", graphics);
  }

  public void endSection() {
    NodeRealizer r = graph.getNodeRealizer().createCopy();
    r.setSize(graphics.getDouble("w", r.getWidth()), graphics.getDouble("h", r.getHeight()));
    r.setCenter(graphics.getDouble("x", r.getCenterX()), graphics.getDouble("y", r.getCenterY()));
    if (graphics.values.get("fill") != null) {
      r.setFillColor(GmlFormat.stringToColor(graphics.values.get("fill").toString()));
    }
    if (values.get("label") != null) {
      r.setLabelText(values.get("label").toString());
    }
    nodes.put(values.get("id"), graph.createNode(r));
  }
}
