/*
 * Builds one edge from a GML edge section. Its own values hold source, target and label; the
 * graphics child holds the drawing attributes; each Line/point section appends to points; each
 * styleproperties/property section adds to styleProperties. When a parent builder begins an edge
 * section, reset clears all of these. endSection then turns them into a realizer, looks up both
 * ends in the nodes map shared with the node builders, creates the edge and records it in the
 * shared edge list. A node must therefore be read before any edge that names its id.
 */
package graph.io.gml.core;

import java.io.Externalizable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.layout.ArrowType;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import app.layout.LineStyle;
import app.layout.ProfiledEdgeRealizer;
import graph.io.gml.GmlFormat;
import graph.layout.ArcPath;
import graph.layout.BezierPath;
import graph.layout.PolylinePath;
import graph.layout.QuadCurvePath;
import graph.layout.SplinePath;
import graph.util.Log;
import graph.util.SerializerRegistry;

/**
 * Builder of a GML {@code edge} section as {@link GmlWriter} writes it; at its end it adds the edge,
 * with a realizer of the kind written (else a copy of the graph's default), between the nodes read.
 */
public class EdgeBuilder extends CompositeBuilder {
  /** The kind-0 arrows, which {@link GmlWriter#getArrowName(ArrowType)} writes by their own name. */
  private static final ArrowType[] NAMED_ARROWS = {ArrowType.OPEN, ArrowType.OPEN_SHORT, ArrowType.LINE, ArrowType.CROSS};

  private final LayoutContext graph;
  private final Map<Object, Node> nodes;
  private final List<Edge> edges;
  private final CompositeBuilder graphics = new CompositeBuilder();
  /**
   * Points in the order read, node centres included; one entry per point section.
   */
  private final List<double[]> points = new ArrayList<>();
  /**
   * Insertion order is kept so that the style properties reach the realizer in the order of the
   * text.
   */
  private final Map<String, Object> styleProperties = new LinkedHashMap<>();

  public EdgeBuilder(LayoutContext graph, Map<Object, Node> nodes, List<Edge> edges) {
    this.graph = graph;
    this.nodes = nodes;
    this.edges = edges;
    CompositeBuilder line = new CompositeBuilder();
    line.addChild("point", new CompositeBuilder() {
      public void endSection() {
        // The point builder's values are cleared before each point, so a missing x or y gives 0.
        points.add(new double[] {getDouble("x", 0), getDouble("y", 0)});
      }
    });
    graphics.addChild("Line", line);
    CompositeBuilder properties = new CompositeBuilder();
    properties.addChild("property", new CompositeBuilder() {
      public void endSection() {
        Object value = null;
        // valueClass wins over binaryValue. With neither, the value stored is null; a missing name
        // is stored under the key "null".
        if (values.get("valueClass") != null) {
          value = decode(values.get("valueClass"), values.get("value"));
        } else if (values.get("binaryValue") != null) {
          value = decode(null, values.get("binaryValue"));
        }
        styleProperties.put(String.valueOf(values.get("name")), value);
      }
    });
    graphics.addChild("styleproperties", properties);
    addChild("graphics", graphics);
  }

  protected void reset() {
    // super.reset clears only the maps; without clearing these lists, the bends and properties of
    // the previous edge would carry over.
    super.reset();
    points.clear();
    styleProperties.clear();
  }

  public void endSection() throws IOException {
    // Both ends are looked up before any realizer or edge is made, so an unknown id fails without
    // changing the graph.
    Node source = node("source");
    Node target = node("target");
    EdgeRealizer r = realizer();
    // Width is truncated (2.7 gives 2); a missing width gives 1, and a missing or unknown style
    // gives 0.
    r.setLineStyle(LineStyle.create((int) graphics.getDouble("width", 1), lineStyle(graphics.values.get("style"))));
    if (graphics.values.get("fill") != null) {
      r.setLineColor(GmlFormat.stringToColor(graphics.values.get("fill").toString()));
    }
    r.setSourceArrow(arrow(graphics.values.get("sourceArrow")));
    r.setTargetArrow(arrow(graphics.values.get("targetArrow")));
    r.setReversedPathRendering(graphics.getDouble("reversedPathRendering", 0) != 0);
    Edge e = graph.createEdgeWithRealizer(source, target, r);
    // the first and last points of Line are the node centres
    for (int i = 1; i < points.size() - 1; i++) {
      // With four points, i takes 1 and 2, giving two bends; two or fewer points give none.
      r.addBend(points.get(i)[0], points.get(i)[1]);
    }
    if (values.get("label") != null) {
      r.setLabelText(values.get("label").toString());
    }
    edges.add(e);
  }

  private EdgeRealizer realizer() {
    // type is checked first; customconfiguration counts only when type is none of the four;
    // smoothBends comes last.
    Object type = graphics.values.get("type");
    if ("arc".equals(type)) {
      ArcPath arc = new ArcPath();
      // Only "fixedRatio" selects type 1; any other or missing name selects 0.
      arc.setArcType((byte) ("fixedRatio".equals(graphics.values.get("arcType")) ? 1 : 0));
      // Missing values keep the new ArcPath's own: height 0, ratio 1.
      arc.setArcHeight(graphics.getDouble("arcHeight", arc.getArcHeight()));
      arc.setArcRatio(graphics.getDouble("arcRatio", arc.getArcRatio()));
      return arc;
    } else if ("spline".equals(type)) {
      return new SplinePath();
    } else if ("bezier".equals(type)) {
      return new BezierPath();
    } else if ("quadCurve".equals(type)) {
      QuadCurvePath quad = new QuadCurvePath();
      quad.setStraightness(graphics.getDouble("quadCurveStraightness", quad.getStraightness()));
      return quad;
    } else if (graphics.values.get("customconfiguration") != null) {
      ProfiledEdgeRealizer profiled = new ProfiledEdgeRealizer();
      String name = graphics.values.get("customconfiguration").toString();
      // An unknown profile name leaves the realizer unbound, yet it is still returned as a
      // profiled one.
      if (ProfiledEdgeRealizer.getRegistry().getProfileKeys().contains(name)) {
        ProfiledEdgeRealizer.getRegistry().bindProfile(profiled, name);
      }
      if (graphics.values.get("userdataclass") != null) {
        profiled.setUserData(decode(graphics.values.get("userdataclass"), graphics.values.get("userdata")));
      }
      for (Map.Entry<String, Object> property : styleProperties.entrySet()) {
        profiled.setStyleProperty(property.getKey(), property.getValue());
      }
      return profiled;
    } else if (graphics.getDouble("smoothBends", 0) != 0) {
      PolylinePath polyline = new PolylinePath();
      polyline.setSmoothBends(true);
      return polyline;
    }
    return graph.getEdgeRealizer().createCopy();
  }

  /**
   * Reads a value that {@link GmlWriter} wrote: with the serializer of the encoded class, or
   * with {@link ExternalizableCodec} when there is no class; null, with a warning, when it cannot.
   */
  private static Object decode(Object className, Object text) {
    try {
      if (className == null) {
        return ExternalizableCodec.getInstance().deserializeValue(text.toString(), Externalizable.class);
      }
      // The class is loaded without being initialized. Other exceptions than the two caught below
      // propagate to the caller.
      Class type = Class.forName(ExternalizableCodec.decodeClassName(className.toString()), false, EdgeBuilder.class.getClassLoader());
      return SerializerRegistry.getInstance().deserializeValue(String.valueOf(text), type);
    } catch (ClassNotFoundException | IllegalArgumentException e) {
      Log.warn("Could not read value " + text + " " + e);
      return null;
    }
  }

  private Node node(String key) throws IOException {
    // The key is the parsed value object, so source 3 (an Integer) does not match an id written as
    // 3.0 (a Double).
    Node node = nodes.get(values.get(key));
    if (node == null) {
      throw new IOException("edge " + key + " " + values.get(key) + " is no node id");
    }
    return node;
  }

  /**
   * The inverse of {@link GmlWriter#getLineStyleName(byte)}.
   */
  private static byte lineStyle(Object name) {
    // Tries styles 1 to 3; null or an unmatched name gives 0.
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
    // Names in arrowNames are tried before the NAMED_ARROWS' own names.
    for (Object arrow : GmlWriter.arrowNames.keySet()) {
      if (GmlWriter.arrowNames.get(arrow).equals(name)) {
        return (ArrowType) arrow;
      }
    }
    for (ArrowType arrow : NAMED_ARROWS) {
      if (arrow.getName().equals(name)) {
        return arrow;
      }
    }
    return ArrowType.STANDARD;
  }
}
