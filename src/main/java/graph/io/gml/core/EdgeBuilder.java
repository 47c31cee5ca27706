package graph.io.gml.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.Node3;
import app.layout.ArrowType;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import app.layout.LineStyle;
import graph.io.gml.GmlFormat;

/**
 * Builder of a GML {@code edge} section: {@code source}, {@code target}, {@code label} and the
 * {@code graphics} that {@link GmlWriter} writes, of which it reads the line width, style and colour
 * ({@code fill}), the arrows and the bends (the inner points of {@code Line}). At the end of the
 * section it adds the edge, with a copy of the graph's default edge realizer, between the nodes
 * read under those ids.
 */
public class EdgeBuilder extends CompositeBuilder {
  private final LayoutContext graph;
  private final Map<Object, Node3> nodes;
  private final List<Edge> edges;
  private final CompositeBuilder graphics = new CompositeBuilder();
  private final List<double[]> points = new ArrayList<>();

  public EdgeBuilder(LayoutContext graph, Map<Object, Node3> nodes, List<Edge> edges) {
    this.graph = graph;
    this.nodes = nodes;
    this.edges = edges;
    CompositeBuilder line = new CompositeBuilder();
    line.addChild("point", new CompositeBuilder() {
      public void endSection() {
        points.add(new double[] {getDouble("x", 0), getDouble("y", 0)});
      }
    });
    graphics.addChild("Line", line);
    addChild("graphics", graphics);
  }

  protected void reset() {
    super.reset();
    points.clear();
  }

  public void endSection() throws IOException {
    Node3 source = node("source");
    Node3 target = node("target");
    EdgeRealizer r = graph.getEdgeRealizer().createCopy();
    r.setLineStyle(LineStyle.create((int) graphics.getDouble("width", 1), lineStyle(graphics.values.get("style"))));
    if (graphics.values.get("fill") != null) {
      r.setLineColor(GmlFormat.stringToColor(graphics.values.get("fill").toString()));
    }
    r.setSourceArrow(arrow(graphics.values.get("sourceArrow")));
    r.setTargetArrow(arrow(graphics.values.get("targetArrow")));
    Edge e = graph.createEdgeWithRealizer(source, target, r);
    // the first and last points of Line are the node centres
    for (int i = 1; i < points.size() - 1; i++) {
      r.addBend(points.get(i)[0], points.get(i)[1]);
    }
    if (values.get("label") != null) {
      r.setLabelText(values.get("label").toString());
    }
    edges.add(e);
  }

  private Node3 node(String key) throws IOException {
    Node3 node = nodes.get(values.get(key));
    if (node == null) {
      throw new IOException("edge " + key + " " + values.get(key) + " is no node id");
    }
    return node;
  }

  /**
   * The inverse of {@link GmlWriter#getLineStyleName(byte)}.
   */
  private static byte lineStyle(Object name) {
    for (byte style = 1; style <= 3; style++) {
      if (GmlWriter.getLineStyleName(style).equals(name)) {
        return style;
      }
    }
    return 0;
  }

  /**
   * The inverse of {@link GmlWriter#getArrowName(ArrowType)}; no name is {@link ArrowType#NONE},
   * an unknown name {@link ArrowType#STANDARD}.
   */
  private static ArrowType arrow(Object name) {
    if (name == null) {
      return ArrowType.NONE;
    }
    for (Object arrow : GmlWriter.arrowNames.keySet()) {
      if (GmlWriter.arrowNames.get(arrow).equals(name)) {
        return (ArrowType) arrow;
      }
    }
    return ArrowType.STANDARD;
  }
}
