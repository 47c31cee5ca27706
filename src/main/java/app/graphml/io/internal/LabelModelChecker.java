/*
 * Visitor that sets result[0] to true on a ColumnNodeLabelModel or RowNodeLabelModel node and
 * returns false there; it never resets the flag.
 */
package app.graphml.io.internal;

import org.w3c.dom.Node;

class LabelModelChecker implements NodeVisitor {

  private final boolean[] result;

  LabelModelChecker(boolean[] result) {
    this.result = result;
  }

  public boolean accept(Node node) {
    String name = node.getLocalName();
    if ("ColumnNodeLabelModel".equals(name)) {
      result[0] = true;
      return false;
    } else if ("RowNodeLabelModel".equals(name)) {
      result[0] = true;
      return false;
    }
    return true;
  }
}
