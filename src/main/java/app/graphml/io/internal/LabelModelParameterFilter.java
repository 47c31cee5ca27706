/*
 * Visitor that, on a column or row label model parameter node, stores the name and node in slot 1
 * of the owning LabelModelReader's arrays, next to slot 0 used by LabelModelNodeFilter.
 */
package app.graphml.io.internal;

import org.w3c.dom.Node;

class LabelModelParameterFilter implements NodeVisitor {

  private final LabelModelReader owner;

  LabelModelParameterFilter(LabelModelReader owner) {
    this.owner = owner;
  }

  public boolean accept(Node node) {
    String name = node.getLocalName();
    if ("ColumnNodeLabelModelParameter".equals(name)) {
      LabelModelReader.getLocalNames(owner)[1] = name;
      LabelModelReader.getNodes(owner)[1] = node;
      return false;
    } else if ("RowNodeLabelModelParameter".equals(name)) {
      LabelModelReader.getLocalNames(owner)[1] = name;
      LabelModelReader.getNodes(owner)[1] = node;
      return false;
    }
    return true;
  }
}
