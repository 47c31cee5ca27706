/*
 * Declares the Bezier edge serializer: the element name BezierEdge in the yWorks GraphML
 * namespace, with BezierPath as the handled class.
 */
package app.graphml.io.internal;

import graph.layout.BezierPath;

public class BezierEdgeSerializer extends AbstractEdgeSerializer {

  public String getElementName() {
    return "BezierEdge";
  }

  public String getNamespace() {
    return "http://www.yworks.com/xml/graphml";
  }

  /**
   * The Bezier edge realizer class.
   */
  public Class getEdgeClass() {
    return BezierPath.class;
  }
}
