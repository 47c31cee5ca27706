package app.graph.base;

/**
 * A label of a node as a layout graph sees it (see {@link GraphBase#getNodePorts}).
 */
public interface Port {
}
