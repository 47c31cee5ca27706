/*
 * Visitor that, on a ColumnNodeLabelModel or RowNodeLabelModel node, stores the name and node in
 * slot 0 of the owning LabelModelReader's arrays and returns false; other nodes return true.
 */
package app.graphml.io.internal;

import org.w3c.dom.Node;

class LabelModelNodeFilter implements NodeVisitor {

  private final LabelModelReader owner;

  LabelModelNodeFilter(LabelModelReader owner) {
    this.owner = owner;
  }

  public boolean accept(Node node) {
    String name = node.getLocalName();
    if ("ColumnNodeLabelModel".equals(name)) {
      LabelModelReader.getLocalNames(owner)[0] = name;
      LabelModelReader.getNodes(owner)[0] = node;
      return false;
    } else if ("RowNodeLabelModel".equals(name)) {
      LabelModelReader.getLocalNames(owner)[0] = name;
      LabelModelReader.getNodes(owner)[0] = node;
      return false;
    }
    return true;
  }
}
