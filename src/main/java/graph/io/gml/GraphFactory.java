package graph.io.gml;

import app.layout.LayoutContext;
import graph.io.gml.core.ElementBuilder;

/**
 * Creates the element-builder tree that turns parsed GML into the given graph.
 */
public interface GraphFactory {

  ElementBuilder createGraph(LayoutContext graph);
}
