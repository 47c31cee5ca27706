package app.graphml.io.internal;

/**
 * The SVG edge element; this library has no SVG edge realizer, so it writes and reads nothing.
 */
final class SvgEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "SvgEdge";
  }

  public Class getEdgeClass() {
    return null;
  }
}
