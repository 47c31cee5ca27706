package q.o.u.u;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Node;

import app.graph.model.Graph;
import q.o.u.Config;
import q.o.u.input.Deserializer;
import q.o.u.input.GraphMLParseException;

/**
 * The state of one read: graph, configuration, deserializer chain, the object being read and
 * its creation properties.
 */
public class ParseContext {
    private final Graph graph;
    private final Config config;
    private final List deserializers;
    private CreationProperties creationProperties = new CreationProperties();
    private Object currentObject;

    public ParseContext(Graph graph, Config config, List deserializers) {
        this.graph = graph;
        this.config = config;
        this.deserializers = deserializers;
    }

    public Graph getGraph() {
        return graph;
    }

    /**
     * Returns the creation properties for CreationProperties, otherwise the configuration's service.
     */
    public Object lookup(Class type) {
        return type == CreationProperties.class ? creationProperties : config.lookup(type);
    }

    public Object getProperty(String name) {
        return config.get(name);
    }

    public Object getCurrentObject() {
        return currentObject;
    }

    public void setCurrentObject(Object object) {
        currentObject = object;
    }

    /**
     * Starts a new element: no current object, empty creation properties.
     */
    public void reset() {
        currentObject = null;
        creationProperties = new CreationProperties();
    }

    /**
     * Offers the node to each deserializer until one reads a value; returns it, or null.
     */
    public Object deserialize(Node node) throws GraphMLParseException {
        ParseEvent event = new ParseEvent(this, node);
        for (Iterator it = deserializers.iterator(); it.hasNext() && event.getResult() == null; ) {
            ((Deserializer) it.next()).parseElement(event);
        }
        return event.getResult();
    }
}
