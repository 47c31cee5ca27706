package app.graph.util;

import java.util.function.Predicate;

/**
 * Filters of graph elements.
 */
public final class Filters {
    private Filters() {
    }

    /**
     * Returns a filter that accepts every element.
     */
    public static Predicate all() {
        return element -> true;
    }
}
