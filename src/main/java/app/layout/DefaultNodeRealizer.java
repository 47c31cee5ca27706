package app.layout;

/**
 * The plain rectangular node realizer that a new graph gives its nodes.
 */
public class DefaultNodeRealizer extends NodeRealizer {
    public DefaultNodeRealizer() {
    }

    public DefaultNodeRealizer(NodeRealizer source) {
        super(source);
    }

    public NodeRealizer createCopy() {
        return new DefaultNodeRealizer(this);
    }
}
