package app.graph.base;

/**
 * The graphic attributes of a node (see {@link GraphBase#getNodeGraphics}).
 */
public interface NodeGraphics {
}
