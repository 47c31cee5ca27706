package q.o.u.output;

import java.util.Collection;

import app.graph.model.Edge;
import app.graph.model.Node;
import q.o.u.PortInfo;

/**
 * Supplies the ports written for a node and the ports an edge is attached to.
 */
public interface PortProvider {
    Collection getPorts(Node node, WriteContext context);

    PortInfo getSourcePortData(Edge edge, WriteContext context);

    PortInfo getTargetPortData(Edge edge, WriteContext context);
}
