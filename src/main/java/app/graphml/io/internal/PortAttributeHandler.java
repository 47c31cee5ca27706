/*
 * Turns parsed GraphML data into graph state while a document is read. Each method looks up the
 * CreationProperties held by the parse context. A foldertype attribute marks the node being
 * created as a folder or a group node. Node ports are attached to the current node's realizer.
 * Edge ports go onto the edge realizer, except on inter-edges whose real end differs from the
 * drawn end, where they are stored in per-end maps on the group index's inter-edge data.
 */
package app.graphml.io.internal;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.Node;
import q.o.u.u.CreationProperties;
import q.o.u.u.ParseAdapter;
import q.o.u.u.ParseContext;
import q.o.u.u.ParseEvent;
import app.layout.BendFactory;
import app.layout.LayoutContext;
import app.layout.grouping.GroupIndex;

class PortAttributeHandler extends ParseAdapter {
  private final GraphMLSerializer serializer;

  PortAttributeHandler(GraphMLSerializer serializer) {
    this.serializer = serializer;
  }

  public void applyFolderGroup(ParseEvent event) {
    // Without creation properties in the context nothing is recorded.
    CreationProperties creationProperties = (CreationProperties) event.getContext().lookup(CreationProperties.class);
    if (creationProperties != null) {
      String foldertype = event.getElement().getAttribute("yfiles.foldertype");
      // A value of "folder" returns at once, so IS_GROUP_NODE is never set with it; a missing
      // attribute or any other value sets neither flag.
      if ("folder".equals(foldertype)) {
        creationProperties.put(CreationProperties.IS_FOLDER_NODE, Boolean.TRUE);
        return;
      }
      if ("group".equals(foldertype)) {
        creationProperties.put(CreationProperties.IS_GROUP_NODE, Boolean.TRUE);
      }
    }
  }

  /**
   * Acts only for a LayoutContext graph, after the current object is the created node.
   */
  public void applyNodePorts(ParseEvent event) {
    ParseContext context = event.getContext();
    if (context.getGraph() instanceof LayoutContext) {
      CreationProperties creationProperties = (CreationProperties) context.lookup(CreationProperties.class);
      if (creationProperties != null) {
        Object ports = creationProperties.get(CreationProperties.NODE_PORTS);
        // If NODE_PORTS is missing or not a Collection, no port is added; every element is cast to
        // BendFactory.
        if (ports instanceof Collection) {
          Collection c = (Collection) ports;
          if (!c.isEmpty()) {
            LayoutContext graph = (LayoutContext) context.getGraph();
            Node n = (Node) context.getCurrentObject();
            for (Iterator it = c.iterator(); it.hasNext(); ) {
              BendFactory p = (BendFactory) it.next();
              // Ports that already report an owner are skipped, and only unowned ones are added to
              // the node's realizer.
              if (p.getOwner() == null) {
                graph.getNodeRealizerOf(n).addPort(p);
              }
            }
          }
        }
      }
    }
  }

  /**
   * Source and target are handled independently, and each is handled only when its property holds
   * a BendFactory.
   */
  public void applyEdgePorts(ParseEvent event) {
    ParseContext context = event.getContext();
    if (context.getGraph() instanceof LayoutContext) {
      CreationProperties creationProperties = (CreationProperties) context.lookup(CreationProperties.class);
      if (creationProperties != null) {
        LayoutContext graph = (LayoutContext) context.getGraph();
        Edge e = (Edge) context.getCurrentObject();
        GroupIndex groups = graph.getGroupIndex();

        Object sourcePort = creationProperties.get(CreationProperties.SOURCE_PORT);
        if (sourcePort instanceof BendFactory) {
          // Example: an inter-edge drawn from node A whose real source is B inside a group gets
          // its port stored under key B, which is where EdgePortResolver.findPortData looks it up.
          if (groups != null && groups.isInterEdge(e) && groups.getRealSource(e) != e.getSource()) {
            Map ports = (Map) groups.getInterEdgeData(e).getProperty(("HierarchyManager" + "." + "InterEdgeData" + "." + "SOURCE_PORT"));
            // The map is created on first use and set back on the edge's inter-edge data, so later
            // writes for the same edge reuse it.
            if (ports == null) {
              ports = new HashMap();
              groups.getInterEdgeData(e).setProperty(("HierarchyManager" + "." + "InterEdgeData" + "." + "SOURCE_PORT"), ports);
            }
            ports.put(groups.getRealSource(e), sourcePort);
          } else {
            // Ordinary edges, and inter-edges whose real source is the drawn source, take the port
            // directly on the edge realizer.
            BendFactory.setSourcePort((BendFactory) sourcePort, graph.getEdgeRealizerOf(e));
          }
        }
        Object targetPort = creationProperties.get(CreationProperties.TARGET_PORT);
        if (targetPort instanceof BendFactory) {
          // Mirrors the source case, keying the stored port by the real target node.
          if (groups != null && groups.isInterEdge(e) && groups.getRealTarget(e) != e.getTarget()) {
            Map ports = (Map) groups.getInterEdgeData(e).getProperty(("HierarchyManager" + "." + "InterEdgeData" + "." + "TARGET_PORT"));
            if (ports == null) {
              ports = new HashMap();
              groups.getInterEdgeData(e).setProperty(("HierarchyManager" + "." + "InterEdgeData" + "." + "TARGET_PORT"), ports);
            }
            ports.put(groups.getRealTarget(e), targetPort);
          } else {
            BendFactory.setTargetPort((BendFactory) targetPort, graph.getEdgeRealizerOf(e));
          }
        }
      }
    }
  }
}
