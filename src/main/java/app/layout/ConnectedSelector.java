package app.layout;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.layout.grouping.GroupIndex;
import app.model.GraphModel;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Input:
 * nodes
 *
 * Output:
 * nodes and edges
 *
 * For each given node all enclosing group nodes are selected,
 * together with all edges connecting the selected nodes.
 *
 */
public class ConnectedSelector extends AbstractSelectionPropagator {
  private boolean includeSeeds;

  /**
   * Creates a new instance of ConnectedSelector
   */
  public ConnectedSelector(LayoutContext graph) {
    this(graph, graph.getGraphModel());
  }

  /**
   * Creates a new instance of ConnectedSelector
   */
  public ConnectedSelector(LayoutContext graph, GraphModel oracle) {
    this(graph, oracle, (LayoutContext) oracle.getOwner());
  }

  /**
   * Creates a new instance of ConnectedSelector
   */
  public ConnectedSelector(LayoutContext graph, GraphModel oracle, LayoutContext context) {
    super(graph, oracle, context);
    includeSeeds = true;
  }

  /**
   * Determines whether selected seed items will also be selected.
   * Default is true.
   */
  public boolean isIncludeSeeds() {
    return includeSeeds;
  }

  /**
   * Determines whether selected seed items will also be selected.
   * Default is true.
   */
  public void setIncludeSeeds(boolean includeSeeds) {
    this.includeSeeds = includeSeeds;
  }

  protected void propagate() {
    if (!items.isEmpty()) {
      // Without a group index, nothing is selected.
      GroupIndex grouping = getGraph().getGroupIndex();
      if (grouping != null) {
        Set nodes = new HashSet();
        Set edges = new HashSet();

        // Seeds are optional, but their enclosing groups are always selected. With seeds excluded,
        // edges touching the seeds are also left out.
        if (isIncludeSeeds()) {
          nodes.addAll(items);
        }

        // find enclosing group nodes
        Set seeds = new HashSet();
        Set recent = new HashSet();
        seeds.addAll(items);
        // Each pass climbs one group level. The walk ends once every current node has no group,
        // which relies on the grouping containing no cycles.
        while (!seeds.isEmpty()) {
          for (Iterator it = seeds.iterator(); it.hasNext();) {
            Node v = (Node) it.next();
            Node group = grouping.getParent(v);
            recent.add(group);
          }
          // seeds for next run
          recent.remove(null);
          nodes.addAll(recent);
          // reuse sets
          seeds.clear();
          Set tmp = seeds;
          seeds = recent;
          recent = tmp;
        }

        // find edges between selected nodes
        for (Iterator it = nodes.iterator(); it.hasNext();) {
          Node v = (Node) it.next();
          for (EdgeIterator eit = v.getEdgeIterator(); eit.ok(); eit.next()) {
            Edge e = eit.edge();
            // An edge is kept only if both of its ends are selected. Each such edge is seen from
            // both ends, and the set keeps one copy. A self-loop counts, because its opposite end
            // is the node itself.
            if (nodes.contains(e.getOther(v))) {
              edges.add(e);
            }
          }
        }

        // do it!
        selection.select(nodes, edges);
      }
    }
  }


}
