package app.graphml.io.internal;

import app.layout.GenericNodeRealizer;

/**
 * Writes and reads generic node realizers.
 */
final class GenericNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "GenericNode";
  }

  public Class getNodeClass() {
    return GenericNodeRealizer.class;
  }
}
