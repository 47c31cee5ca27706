package graph.io.gml.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.layout.LayoutContext;

/**
 * Builder of a GML {@code graph} section: holds what its node and edge builders share,
 * the nodes read so far by their GML id and the edges read so far.
 */
public class GraphElementBuilder extends CompositeBuilder {
  final Map<Object, Node> nodes = new HashMap<>();
  final List<Edge> edges = new ArrayList<>();

  // the node and edge builders, not this one, add to the graph
  public GraphElementBuilder(LayoutContext graph) {
  }
}
