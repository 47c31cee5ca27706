package app.graphml.io.internal;

import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;
import q.o.u.u.CreationProperties;
import q.o.u.u.ParseContext;

/**
 * Creates the elements of a LayoutContext with a GroupIndex; a node read as a group or folder
 * becomes a group node of the index, and the nodes of its nested graph its members.
 */
final class GroupedGraphElementFactory extends DefaultGraphElementFactory {
  public Node createNode(ParseContext context) {
    Node node = super.createNode(context);
    CreationProperties properties = (CreationProperties) context.lookup(CreationProperties.class);
    if (Boolean.TRUE.equals(properties.get(CreationProperties.IS_GROUP_NODE)) || Boolean.TRUE.equals(properties.get(CreationProperties.IS_FOLDER_NODE))) {
      GroupIndex.getInstance(context.getGraph()).addRoot(new NodeChange(), node);
    }
    return node;
  }

  public void addMembers(ParseContext context, NodeChange members, Node group) {
    GroupIndex.getInstance(context.getGraph()).addRoot(members, group);
  }
}
