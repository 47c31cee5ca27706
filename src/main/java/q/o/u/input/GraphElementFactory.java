package q.o.u.input;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import q.o.u.PortInfo;
import q.o.u.u.ParseContext;

/**
 * Creates the nodes, edges and ports read into a graph. The context's creation properties
 * describe the element being created.
 */
public interface GraphElementFactory {
    Node createNode(ParseContext context) throws GraphMLParseException;

    Edge createEdge(ParseContext context, Node source, Node target) throws GraphMLParseException;

    PortInfo createPort(ParseContext context) throws GraphMLParseException;

    /**
     * Makes the given nodes, read from the nested graph of the given node, members of that node.
     */
    void addMembers(ParseContext context, NodeChange members, Node group);
}
