package app.data;

/**
 * Keys under which a graph keeps data maps of its elements.
 */
public final class DataKeys {
    /**
     * The edge map whose values group edges at their source side.
     */
    public static final Object SOURCE_KEY = "source";
    /**
     * The edge map whose values group edges at their target side.
     */
    public static final Object TARGET_KEY = "target";

    private DataKeys() {
    }
}
