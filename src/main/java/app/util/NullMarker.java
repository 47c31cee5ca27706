package app.util;

/**
 * A holder for one optional value, which may be null.
 */
public final class NullMarker {
    private final Object value;

    private NullMarker(Object value) {
        this.value = value;
    }

    public static NullMarker of(Object value) {
        return new NullMarker(value);
    }

    /**
     * Returns the held value, or null.
     */
    public Object get() {
        return value;
    }
}
