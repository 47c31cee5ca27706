/*
 * Assembles the builder tree the GML parser feeds: a root CompositeBuilder whose graph child is a
 * GraphElementBuilder with node and edge children. The node and edge builders are handed that
 * GraphElementBuilder's nodes field, and the edge builder also its edges field, so both work on
 * state held by the same graph builder.
 */
package graph.io.gml.core;

import app.layout.LayoutContext;
import graph.io.gml.GraphFactory;

/**
 * This class builds the graph model read during the input parsing step.
 * 
 */
public class GraphBuilder implements GraphFactory {
  
  /**
   * parent must be the GraphElementBuilder made by createGraphBody, otherwise the cast throws
   * ClassCastException; the same holds for createNodes.
   */
  public ElementBuilder createEdges(final LayoutContext graph, final ElementBuilder parent) {
    final GraphElementBuilder graphBuilder = (GraphElementBuilder) parent;
    return new EdgeBuilder(graph, graphBuilder.nodes, graphBuilder.edges);
  }
  
  public ElementBuilder createGraph(final LayoutContext graph) {
    final CompositeBuilder result = new CompositeBuilder();
    result.addChild("graph", (CompositeBuilder) createGraphBody(graph, result));
    return result;
  }
  
  public ElementBuilder createGraphBody(final LayoutContext graph, final ElementBuilder parent) {
    final GraphElementBuilder result = new GraphElementBuilder(graph);
    result.addChild("node", (CompositeBuilder) createNodes(graph, result));
    result.addChild("edge", (CompositeBuilder) createEdges(graph, result));
    
    return result;
  }
  
  public ElementBuilder createNodes(final LayoutContext graph, final ElementBuilder parent) {
    final GraphElementBuilder graphBuilder = (GraphElementBuilder) parent;
    return new NodeBuilder(graph, graphBuilder.nodes);
  }
  
}
