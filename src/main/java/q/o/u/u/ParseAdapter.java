package q.o.u.u;

/**
 * Read listener with empty callbacks. For a node, applyFolderGroup is called before the node is
 * created and writeNodePorts after its data is read; for an edge, writeEdgePorts after its data
 * is read.
 */
public class ParseAdapter {
    public void applyFolderGroup(ParseEvent event) {
    }

    public void writeNodePorts(ParseEvent event) {
    }

    public void writeEdgePorts(ParseEvent event) {
    }
}
