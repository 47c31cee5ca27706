package app.graphml.io.internal;

import app.graph.model.Graph;
import app.graph.model.Node;
import app.layout.grouping.GroupIndex;
import q.o.u.y.NodeHierarchy;

/**
 * Tells the writer which nodes of a grouped graph are group nodes.
 */
final class GroupWriteContext implements NodeHierarchy {
  private final GroupIndex index;

  GroupWriteContext(GroupIndex index, Graph graph) {
    this.index = index;
  }

  public String getFolderType(Node node) {
    return index.isGroupNode(node) ? "group" : null;
  }

  public Node getParent(Node node) {
    return index.getParent(node);
  }
}
