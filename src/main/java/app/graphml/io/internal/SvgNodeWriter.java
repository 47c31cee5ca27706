package app.graphml.io.internal;

/**
 * The SVG node element; this library has no SVG node realizer, so it writes and reads nothing.
 */
final class SvgNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "SvgNode";
  }

  public Class getNodeClass() {
    return null;
  }
}
