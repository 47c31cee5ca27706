package app.graphml.io.internal;

import graph.layout.SplinePath;

/**
 * Writes and reads spline edge realizers.
 */
final class SplineEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "SplineEdge";
  }

  public Class getEdgeClass() {
    return SplinePath.class;
  }
}
