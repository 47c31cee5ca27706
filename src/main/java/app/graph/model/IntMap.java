package app.graph.model;

import java.util.HashMap;

/**
 * Int values for graph elements; an element without a value reads as 0.
 */
public class IntMap {
    private final HashMap values = new HashMap();

    public int getInt(Object element) {
        Integer value = (Integer) values.get(element);
        return value == null ? 0 : value.intValue();
    }

    public void put(Object element, int value) {
        values.put(element, Integer.valueOf(value));
    }
}
