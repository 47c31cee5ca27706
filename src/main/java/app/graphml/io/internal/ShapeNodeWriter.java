package app.graphml.io.internal;

import app.layout.DefaultNodeRealizer;

/**
 * Writes and reads the default node realizer, a shape node.
 */
final class ShapeNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "ShapeNode";
  }

  public Class getNodeClass() {
    return DefaultNodeRealizer.class;
  }
}
