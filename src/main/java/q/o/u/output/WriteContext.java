package q.o.u.output;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.graph.model.Graph;
import q.o.u.Config;
import q.o.u.y.Serializer;

/**
 * The state of one write: graph, XML writer, configuration, the serializer chain and the stack of
 * the objects being written (graph, node or edge, port).
 */
public class WriteContext {
    private final Graph graph;
    private final XmlWriter writer;
    private final Config config;
    private final List serializers;
    private final List objectStack = new ArrayList();

    public WriteContext(Graph graph, XmlWriter writer, Config config, List serializers) {
        this.graph = graph;
        this.writer = writer;
        this.config = config;
        this.serializers = serializers;
    }

    public Graph getGraph() {
        return graph;
    }

    public XmlWriter getWriter() {
        return writer;
    }

    public Object lookup(Class type) {
        return config.lookup(type);
    }

    public Object getProperty(String name) {
        return config.get(name);
    }

    public List getObjectStack() {
        return objectStack;
    }

    /**
     * Offers the value to each serializer until one writes it; returns whether one did.
     */
    public boolean serialize(Object value) throws WriteException {
        WriteEvent event = new WriteEvent(this, value);
        for (Iterator it = serializers.iterator(); it.hasNext() && !event.isHandled(); ) {
            ((Serializer) it.next()).process(event);
        }
        return event.isHandled();
    }
}
