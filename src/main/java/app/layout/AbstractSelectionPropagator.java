package app.layout;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import app.graph.model.Edge;
import app.graph.model.Node;
import app.model.GraphModel;

/**
 * Base of the selection propagators. {@link #run} hands a collection of graph elements (nodes or
 * edges, as the subclass expects) to the subclass's {@link #propagate()}, which derives nodes and
 * edges from them and passes those to {@link #selection}; they become the graph's selection.
 */
public abstract class AbstractSelectionPropagator {
    /**
     * The input of the current run.
     */
    protected Collection items;
    /**
     * Takes the result of propagate.
     */
    protected final Selection selection = new Selection();
    private final LayoutContext graph;
    private final LayoutContext targetContext;

    /**
     * @param graph   the graph whose elements are propagated and selected
     * @param model   the graph's model; its owner is the usual context
     * @param context the graph that subclasses write results into (a router's copy target)
     */
    protected AbstractSelectionPropagator(LayoutContext graph, GraphModel model,
            LayoutContext context) {
        this.graph = graph;
        this.targetContext = context;
    }

    public LayoutContext getGraph() {
        return graph;
    }

    public LayoutContext getTargetContext() {
        return targetContext;
    }

    /**
     * Propagates the given elements. When propagate selects nothing, for an empty input say, the
     * graph's selection is left as it is.
     */
    public void run(Collection input) {
        items = input;
        propagate();
    }

    /**
     * Iterates over the input edges.
     */
    protected Iterator iterateEdges() {
        return items.iterator();
    }

    /**
     * Derives the nodes and edges to select from {@link #items} and passes them to
     * {@link #selection}.
     */
    protected abstract void propagate();

    /**
     * Applies a result to the graph.
     */
    protected class Selection {
        /**
         * Makes the given nodes and edges the whole selection of the graph, in one batch.
         */
        public void select(Set nodes, Set edges) {
            graph.firePreEvent();
            try {
                graph.unselectAll();
                for (Iterator it = nodes.iterator(); it.hasNext();) {
                    graph.setSelected((Node) it.next(), true);
                }
                for (Iterator it = edges.iterator(); it.hasNext();) {
                    graph.setSelected((Edge) it.next(), true);
                }
            } finally {
                graph.firePostEvent();
            }
        }
    }
}
