/*
 * Holds one ObjectSerializer that every caller of getDefault shares.
 */
package q.serialization;

/**
 * The shared object serializers.
 */
public final class Serializers {
    private static final ObjectSerializer DEFAULT = new ObjectSerializer();

    private Serializers() {
    }

    public static ObjectSerializer getDefault() {
        return DEFAULT;
    }
}
