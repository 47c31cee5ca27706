package app.graphml.io.internal;

import app.graph.model.Node2;
import app.graph.model.Node3;
import app.layout.grouping.GroupIndex;
import q.o.u.y.x;

/**
 * Tells the writer which nodes of a grouped graph are group nodes.
 */
final class GroupWriteContext implements x {
  private final GroupIndex index;

  GroupWriteContext(GroupIndex index, Node2 graph) {
    this.index = index;
  }

  public String getFolderType(Node3 node) {
    return index.isGroupNode(node) ? "group" : null;
  }

  public Node3 getParent(Node3 node) {
    return index.getParent(node);
  }
}
