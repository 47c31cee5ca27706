package app.graphml.io.internal;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.BendFactory;
import app.layout.LayoutContext;
import q.o.u.PortInfo;
import q.o.u.input.GraphElementFactory;
import q.o.u.u.ParseContext;

/**
 * Creates the nodes and edges of a LayoutContext with its default realizers, and node ports.
 */
class DefaultGraphElementFactory implements GraphElementFactory {
  public Node createNode(ParseContext context) {
    return ((LayoutContext) context.getGraph()).createDefaultNode();
  }

  public Edge createEdge(ParseContext context, Node source, Node target) {
    return ((LayoutContext) context.getGraph()).createDefaultEdge(source, target);
  }

  public PortInfo createPort(ParseContext context) {
    return new BendFactory();
  }

  /**
   * Without a group index the members stay top-level nodes.
   */
  public void addMembers(ParseContext context, NodeChange members, Node group) {
  }
}
