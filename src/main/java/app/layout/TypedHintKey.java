package app.layout;

import java.awt.RenderingHints;

/**
 * A {@link java.awt.RenderingHints.Key} that accepts only {@code null} or
 * values of a single type.
 */

class TypedHintKey extends RenderingHints.Key {
    private final Class  valueType;
    private final String description;

    /**
     * RenderingHints.Key rejects a second instance of the same subclass with the same key number.
     */
    TypedHintKey(int key, Class valueType, String description) {
        super(key);
        this.valueType  = valueType;
        this.description = description;
    }

    public boolean isCompatibleValue(Object v) {
        // null is always accepted, whatever the value type.
        return v == null || valueType.isInstance(v);
    }

    public String toString() {
        return description;
    }
}
