/*
 * Writes the drawing attributes of one edge path to a GmlPrinter: writeGraph expects an
 * EdgeRealizer and first writes type-specific data (curve type, custom configuration with user
 * data and style properties, smooth bends), then line width, style, color, arrows, arc settings
 * and finally a Line section of points. Static helpers turn arrow types, line-style bytes and arc
 * size modes into the names written to the file, and class names go through ExternalizableCodec's
 * encoding.
 */
package graph.io.gml.core;

import java.io.Externalizable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import graph.io.gml.GmlFormat;
import graph.layout.ArcPath;
import app.layout.ArrowType;
import app.layout.Walker;
import app.layout.EdgeRealizer;
import graph.layout.BezierPath;
import app.layout.ProfiledEdgeRealizer;
import app.layout.LayoutContext;
import app.layout.LineStyle;
import app.layout.NodeRealizer;
import graph.layout.PolylinePath;
import graph.layout.QuadCurvePath;
import graph.layout.SplinePath;
import app.graph.model.Edge;
import graph.util.Log;
import graph.util.Serializer;
import graph.util.SerializerRegistry;
import graph.io.gml.GmlPrinter;
import graph.io.gml.GmlSerializer;

/**
 * The {@link GmlWriter} is responsible to serialise the paths of edges. 
 */
public class GmlWriter implements GmlSerializer {
  
  /**
   * Maps each listed ArrowType constant to its name in the file; getArrowName consults it first.
   * It is a plain HashMap filled once in the static block below.
   */
  static Map arrowNames = new HashMap();
  static {
    arrowNames.put(ArrowType.DELTA, "delta");
    arrowNames.put(ArrowType.STANDARD, "standard");
    arrowNames.put(ArrowType.DIAMOND, "diamond");
    arrowNames.put(ArrowType.SHORT, "short");
    arrowNames.put(ArrowType.WHITE_DELTA, "white_delta");
    arrowNames.put(ArrowType.WHITE_DIAMOND, "white_diamond");
    arrowNames.put(ArrowType.NONE, "none");
    arrowNames.put(ArrowType.PLAIN, "plain");
    arrowNames.put(ArrowType.CONCAVE, "concave");
    arrowNames.put(ArrowType.CONVEX, "convex");
    arrowNames.put(ArrowType.CIRCLE, "circle");
    arrowNames.put(ArrowType.TRANSPARENT_CIRCLE, "transparent_circle");
    arrowNames.put(ArrowType.DASH, "dash");
    arrowNames.put(ArrowType.SKEWED_DASH, "skewed_dash");
    arrowNames.put(ArrowType.T_SHAPE, "t_shape");
    arrowNames.put(ArrowType.CROWS_FOOT_ONE_OPTIONAL, "crows_foot_one_optional");
    arrowNames.put(ArrowType.CROWS_FOOT_MANY_OPTIONAL, "crows_foot_many_optional");
    arrowNames.put(ArrowType.CROWS_FOOT_ONE_MANDATORY, "crows_foot_one_mandatory");
    arrowNames.put(ArrowType.CROWS_FOOT_MANY_MANDATORY, "crows_foot_many_mandatory");
    arrowNames.put(ArrowType.CROWS_FOOT_ONE, "crows_foot_one");
    arrowNames.put(ArrowType.CROWS_FOOT_MANY, "crows_foot_many");
    arrowNames.put(ArrowType.CROWS_FOOT_OPTIONAL, "crows_foot_optional");
  }
  
  /**
   * The method identifies the concrete type of the associated edge 
   * and transforms the path to the corresponding serialization structure
   */
  public void writeGraph(final Object pathObj, final GmlPrinter writer) throws IOException {
    final boolean shortCircuit = CompositeBuilder.shortCircuit;
    // pathObj must be an EdgeRealizer whose edge belongs to a LayoutContext, or the casts throw
    // ClassCastException; the node realizers are fetched here because the Line section starts and
    // ends at their centers.
    final EdgeRealizer path = (EdgeRealizer) pathObj;
    final Edge edge = path.getEdge();
    final LayoutContext graph = (LayoutContext) edge.getGraph();
    final NodeRealizer sourceBox = graph.getNodeRealizerOf(edge.getSource());
    final NodeRealizer targetBox = graph.getNodeRealizerOf(edge.getTarget());
    // each matching type ends this part unless the short circuit flag is set
    typeSpecific: {
      if (path instanceof ArcPath) {
        // Arc
        writer.attribute("type", "arc");
        if (!shortCircuit) break typeSpecific;
      }
      if (path instanceof SplinePath) {
        // Spline
        writer.attribute("type", "spline");
        if (!shortCircuit) break typeSpecific;
      }
      if (path instanceof BezierPath) {
        // Bezier
        writer.attribute("type", "bezier");
        if (!shortCircuit) break typeSpecific;
      }
      if (path instanceof QuadCurvePath) {
        // Quad curve
        writer.attribute("type", "quadCurve");
        // Quad curves are the only curve type that carries an extra value, their straightness.
        writer.attribute("quadCurveStraightness", ((QuadCurvePath) path).getStraightness());
        if (!shortCircuit) break typeSpecific;
      }
      // Custom edges write their configuration name, optional user data and style properties, then
      // leave the whole type-specific block at the break below, so smoothBends is never written
      // for them.
      customPath: {
        if (path instanceof ProfiledEdgeRealizer) {
          final ProfiledEdgeRealizer customEdge = (ProfiledEdgeRealizer) path;
          writer.attribute("customconfiguration", customEdge.getConfigName());
          final Object userData = customEdge.getUserData();
          if (userData != null) {
            try {
              // The value is serialized before either attribute is written, so a serializer that
              // throws leaves out both the class and the data and only logs a warning.
              String serializedObject = SerializerRegistry.getInstance().serializeValue(userData, userData.getClass());
              writer.attribute("userdataclass", encodeClassName(userData.getClass().getName()));
              writer.attribute("userdata", serializedObject);
            } catch (final Exception e) {
              // ignore the user data
              Log.warn("Could not write userdata " + userData + " " + e);
            }
          }
          final Set<Entry<String, Object>> styleProperties = customEdge.getStyleProperties();
          //write style properties of this edge
          if (styleProperties.size() > 0) {
            writer.beginSection("styleproperties");
            final Iterator<Entry<String, Object>> it = styleProperties.iterator();
            while (it.hasNext()) {
              writer.beginSection("property");
              final Entry<String, Object> property = it.next();
              writer.attribute("name", property.getKey());
              final Object value = property.getValue();
              if (shortCircuit) break customPath;
              // A null value leaves a property section holding just its name; otherwise the
              // registry's serializer is tried first, Externalizable values fall back to the
              // binary text form, and anything else is logged and keeps only the name.
              if (value != null) {
                Serializer serializer = SerializerRegistry.getInstance().getSerializer(value.getClass());
                if (serializer != null) {
                  writer.attribute("valueClass", encodeClassName(value.getClass().getName()));
                  writer.attribute("value", serializer.serializeValue(value, value.getClass()));
                } else if (value instanceof Externalizable) {
                  //second try
                  writer.attribute("binaryValue", ExternalizableCodec.getInstance().serializeValue(value, value.getClass()));
                } else {
                  Log.warn("Could not write style properties " + value);
                }
              }
              writer.endSection();
            }
            writer.endSection();
          }
          break typeSpecific;
        }
      }
      if (path instanceof PolylinePath) {
        PolylinePath smoothEdge = (PolylinePath) path;
        // smoothBends is written only when true, so its absence stands for false.
        if(smoothEdge.isSmoothBends()) {
          writer.attribute("smoothBends", true);
        }
      }
    }
    LineStyle strokeStyle = path.getLineStyle();
    // Defaults are left out: a width of 1, style type 0, NONE arrows and unreversed rendering
    // write nothing. The width is cast to int, so any fractional part is dropped.
    if (strokeStyle.getLineWidth() != 1) {
      writer.attribute("width", (int) strokeStyle.getLineWidth());
    }
    if (strokeStyle.getType() != 0) {
      writer.attribute("style", getLineStyleName(strokeStyle.getType()));
    }
    // The color is written as hex text by GmlFormat.colorToString, with an alpha pair appended
    // only when alpha is not 255.
    if (path.getLineColor() != null) {
      writer.attribute("fill", GmlFormat.colorToString(path.getLineColor()));
    }
    ArrowType sourceArrow = path.getSourceArrow();
    if (sourceArrow != ArrowType.NONE) {
      writer.attribute("sourceArrow", getArrowName(sourceArrow));
    }
    ArrowType targetArrow = path.getTargetArrow();
    if (targetArrow != ArrowType.NONE) {
      writer.attribute("targetArrow", getArrowName(targetArrow));
    }
    if (path.isReversedPathRendering()) {
      writer.attribute("reversedPathRendering", true);
    }
    // The arc type is written by name: mode 0 becomes fixedHeight and any other byte fixedRatio.
    if (path instanceof ArcPath) {
      final ArcPath arcPath = (ArcPath) path;
      writer.attribute("arcType", getSizeModeName(arcPath.getArcType()));
      writer.attribute("arcHeight", arcPath.getArcHeight());
      writer.attribute("arcRatio", arcPath.getArcRatio());
    }
    // Points run from the source node center through each bend in walker order to the target node
    // center, so an edge with two bends writes four points; an edge without bends writes no Line
    // section at all.
    if (path.bendCount() > 0) {
      writer.beginSection("Line");
      writer.beginSection("point");
      writer.attribute("x", sourceBox.getCenterX());
      writer.attribute("y", sourceBox.getCenterY());
      writer.endSection();
      final Walker bends = path.bends();
      points: {
        while (bends.ok()) {
          writer.beginSection("point");
          writer.attribute("x", bends.bend().getX());
          writer.attribute("y", bends.bend().getY());
          writer.endSection();
          bends.next();
          if(shortCircuit)
            break points;
        }
        writer.beginSection("point");
        writer.attribute("x", targetBox.getCenterX());
        writer.attribute("y", targetBox.getCenterY());
        writer.endSection();
      }
      writer.endSection();
    }
  }
  
  /**
   * Protected so subclasses can change how class names are written; by default it uses the same
   * codec whose decode ExternalizableCodec applies when reading.
   */
  protected String encodeClassName(final String className) {
    return ExternalizableCodec.encodeClassName(className);
  }
  
  public static String getSizeModeName(byte mode) {
    return mode == 0 ? "fixedHeight" : "fixedRatio";
  }
  
  /**
   * A mapped arrow returns its table name; an unmapped arrow of kind 0 uses its own getName, and
   * any other unmapped arrow is written as standard.
   */
  public static String getArrowName(final ArrowType arrow) {
    String res = "standard";
    Object name = arrowNames.get(arrow);
    if (name != null) {
      res = name.toString();
      if (!CompositeBuilder.shortCircuit) {
        return res;
      }
    }
    if (arrow.getKind() == 0) {
      res = arrow.getName();
    }
    return res;
  }
  
  /**
   * Bytes 1, 2 and 3 map to dashed, dotted and dashed_dotted; every other value, including 0,
   * gives line.
   */
  public static String getLineStyleName(byte style) {
    String res = "line";
    switch (style) {
      case 1: {
        res = "dashed";
        break;
      }
      case 2: {
        res = "dotted";
        break;
      }
      case 3: {
        res = "dashed_dotted";
        break;
      }
    }
    return res;
  }
}
