package graph.util;

/**
 * Turns values of one type into text.
 */
public interface Serializer {

    /**
     * Returns the text form of the value, which is of the given type.
     *
     * @throws IllegalArgumentException if the value cannot be written
     */
    String serializeValue(Object value, Class type);

    /**
     * Returns the value of the given type that the text form gives.
     *
     * @throws IllegalArgumentException if the text cannot be read
     */
    Object deserializeValue(String text, Class type);
}
