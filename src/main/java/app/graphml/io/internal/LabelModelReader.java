package app.graphml.io.internal;

import org.w3c.dom.Node;

/**
 * Finds the column or row label model element and its parameter element in a label element.
 * Slot 0 of the arrays holds the model, slot 1 the parameter.
 */
final class LabelModelReader {
  private final String[] localNames = new String[2];
  private final Node[] nodes = new Node[2];

  LabelModelReader(Node label) {
    walk(label, new LabelModelNodeFilter(this));
    walk(label, new LabelModelParameterFilter(this));
  }

  static String[] getLocalNames(LabelModelReader reader) {
    return reader.localNames;
  }

  static Node[] getNodes(LabelModelReader reader) {
    return reader.nodes;
  }

  Node getModel() {
    return nodes[0];
  }

  Node getParameter() {
    return nodes[1];
  }

  boolean isColumn() {
    return "ColumnNodeLabelModel".equals(localNames[0]);
  }

  /**
   * Visits the node and its descendants depth first until the visitor returns false; returns
   * whether the walk ran to the end.
   */
  static boolean walk(Node node, NodeVisitor visitor) {
    if (!visitor.accept(node)) {
      return false;
    }
    for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (!walk(child, visitor)) {
        return false;
      }
    }
    return true;
  }
}
