package app.graphml.io.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.Graph;
import app.graph.model.Node;
import q.o.u.PortInfo;
import q.o.u.output.PortProvider;
import q.o.u.output.WriteContext;
import app.layout.BendFactory;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import app.layout.GroupNodeRealizer;
import app.layout.NodeRealizer;
import app.layout.grouping.GroupIndex;

/**
 * Strategy for reading port information of graph nodes. Ports are attached
 * to the realizers of the view graph, so the view representation
 * must be accessed to associate ports with the nodes and edges.
 */
public class EdgePortResolver implements PortProvider {

  /**
   * Returns an empty collection, never null, when the graph is not a LayoutContext.
   */
  public Collection getPorts(Node node, WriteContext context) {
    Collection result = new ArrayList();
    Graph graph = context.getGraph();
    if (graph instanceof LayoutContext) {
      NodeRealizer realizer = ((LayoutContext) graph).getNodeRealizerOf(node);
      collectPorts(realizer, result);
    }
    return result;
  }

  /**
   * Collects depth first, so ports appear in member order with nested groups expanded in place.
   */
  private void collectPorts(NodeRealizer realizer, Collection result) {
    if (realizer instanceof GroupNodeRealizer) {
      GroupNodeRealizer gnr = (GroupNodeRealizer) realizer;
      for (int i = 0, n = gnr.getRealizerCount(); i < n; i++) {
        collectPorts(gnr.getRealizer(i), result);
      }
    }
    if (realizer.portCount() > 0) {
      for (int i = 0, n = realizer.portCount(); i < n; i++) {
        result.add(realizer.getPort(i));
      }
    }
  }

  public PortInfo getSourcePortData(Edge edge, WriteContext context) {
    return findPortData(edge, context, true);
  }

  public PortInfo getTargetPortData(Edge edge, WriteContext context) {
    return findPortData(edge, context, false);
  }

  /**
   * Retrieves the port information for the edge.
   * @param edge the edge to query
   * @param context the context for which this serializer operation is invoked
   * @param isSource whether the source data should be extracted or the target
   * data is desired
   * @return the port information or <code>null</code> if none (specified) for
   * the edge and given side (source or target).
   */
  private PortInfo findPortData(Edge edge, WriteContext context, boolean isSource) {
    Graph graph = context.getGraph();
    if (graph instanceof LayoutContext) {
      EdgeRealizer realizer = ((LayoutContext) graph).getEdgeRealizerOf(edge);      GroupIndex groups = ((LayoutContext) graph).getGroupIndex();
      // With no group index, or for an ordinary edge, the port comes straight from the edge
      // realizer.
      if (groups == null || !groups.isInterEdge(edge)) {
        return isSource ? BendFactory.getSourcePort(realizer) : BendFactory.getTargetPort(realizer);
      }
      Node realSource = groups.getRealSource(edge);
      // An inter-edge whose real endpoint is its visible endpoint still uses the realizer's port.
      if (isSource && realSource == edge.getSource()) {
        return BendFactory.getSourcePort(realizer);
      }
      Node realTarget = groups.getRealTarget(edge);
      if (!isSource && realTarget == edge.getTarget()) {
        return BendFactory.getTargetPort(realizer);
      }
      // Otherwise the port is kept in the inter-edge data, in a map keyed by the real endpoint
      // node. PortAttributeHandler fills this map when reading, under the same property names.
      Map ports = (Map) groups.getInterEdgeData(edge).getProperty(isSource
          ? ("HierarchyManager" + "." + "InterEdgeData" + "." + "SOURCE_PORT")  :  ("HierarchyManager" + "." + "InterEdgeData" + "." + "TARGET_PORT"));
      // A missing map or a missing entry for the real endpoint yields null.
      if (ports != null) {
        return (BendFactory) ports.get(isSource ? realSource : realTarget);
      }
    }
    return null;
  }
}
