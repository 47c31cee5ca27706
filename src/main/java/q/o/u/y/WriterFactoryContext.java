/*
 * Passed to each WriterFactory of a write, which adds its output handlers here while reading the
 * graph and configuration; getHandlers then yields them in the order added.
 */
package q.o.u.y;

import java.util.ArrayList;
import java.util.List;

import app.graph.model.Graph;
import q.o.u.Config;
import q.o.u.HandlerPriority;
import q.o.u.KeyScope;
import q.o.u.output.HandlerRegistry;
import q.o.u.output.OutputHandler;

/**
 * Collects the output handlers that the writer factories add, in the order they are added.
 */
public class WriterFactoryContext implements HandlerRegistry {
    private final Graph graph;
    private final Config lookup;
    /**
     * getHandlers returns this list itself, so a caller sees later additions and its own changes
     * reach the context.
     */
    private final List handlers = new ArrayList();

    public WriterFactoryContext(Graph graph, Config lookup) {
        this.graph = graph;
        this.lookup = lookup;
    }

    public Graph getGraph() {
        return graph;
    }

    public Config getLookup() {
        return lookup;
    }

    public void addHandler(OutputHandler handler, HandlerPriority priority) {
        handlers.add(handler);
    }

    /**
     * The scope is set on the handler before it is stored.
     */
    public void register(OutputHandler handler, KeyScope scope) {
        handler.setScope(scope);
        handlers.add(handler);
    }

    public List getHandlers() {
        return handlers;
    }
}
