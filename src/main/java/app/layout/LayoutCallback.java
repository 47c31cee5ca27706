package app.layout;

import app.graph.model.Node;

/**
 * Lets a {@link GraphLayoutRouter} choose the realizers of the node copies it has a
 * {@link app.graph.util.GraphCopier} make.
 */
public class LayoutCallback {
    private final GraphLayoutRouter router;

    public LayoutCallback(GraphLayoutRouter router) {
        this.router = router;
    }

    /**
     * Returns the realizer for the copy of a node: the router's computeRoute.
     */
    public NodeRealizer realizerFor(Node original, Node copy) {
        return router.computeRoute(original, copy);
    }

    /**
     * Returns a copy of the realizer of the original node, for its copy.
     */
    public static NodeRealizer route(Node original, Node copy) {
        return ((LayoutContext) original.getGraph()).getNodeRealizerOf(original).createCopy();
    }
}
