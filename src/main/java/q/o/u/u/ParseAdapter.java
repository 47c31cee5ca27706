package q.o.u.u;

/**
 * Read listener with empty callbacks. For a node, applyFolderGroup is called before the node is
 * created and applyNodePorts after its data is read; for an edge, applyEdgePorts after its data
 * is read.
 */
public class ParseAdapter {
    public void applyFolderGroup(ParseEvent event) {
    }

    public void applyNodePorts(ParseEvent event) {
    }

    public void applyEdgePorts(ParseEvent event) {
    }
}
