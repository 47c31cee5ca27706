package app.layout;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

import app.algo.NodeQuery;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.grouping.GroupIndex;

/**
 * Collects the neighbourhood of nodes in a grouped graph; only the unused applyLayout of
 * {@link GraphLayoutRouter} calls it.
 */
final class NeighborhoodCollector {
    private NeighborhoodCollector() {
    }

    /**
     * Adds to the nodes those the filter accepts within depth steps in the given direction (see
     * {@link NodeQuery}), and with groups also the groups enclosing them.
     */
    static void collect(GroupIndex groups, Collection nodes, byte direction, int depth,
            boolean withGroups, Predicate filter) {
        if (nodes.isEmpty()) {
            return;
        }
        Set found = new LinkedHashSet();
        NodeChange[] layers = NodeQuery.query(((Node) nodes.iterator().next()).getGraph(),
                new NodeChange(nodes.iterator()), direction, filter, depth + 1);
        for (int i = 0; i < layers.length; i++) {
            found.addAll(layers[i]);
        }
        if (withGroups) {
            for (Object v : found.toArray()) {
                for (Node g = groups.getParent((Node) v); g != null; g = groups.getParent(g)) {
                    found.add(g);
                }
            }
        }
        found.removeAll(nodes);
        nodes.addAll(found);
    }

    static Predicate createFilter(Collection accepted) {
        return accepted::contains;
    }

    static Predicate createFilter(Collection accepted, Collection more) {
        return element -> accepted.contains(element) || more.contains(element);
    }

    /**
     * Like the two-collection filter for a positive depth, otherwise like the one-collection one.
     */
    static Predicate createFilter(Collection accepted, Collection more, int depth) {
        return depth > 0 ? createFilter(accepted, more) : createFilter(accepted);
    }
}
