package graph.util;

/**
 * Base of the serializers for one type (and its subtypes): subclasses give the text form of a value
 * and the value of a text form.
 */
public abstract class AbstractSerializer implements Serializer {

    protected AbstractSerializer(Class type) {
    }

    /**
     * Writes the value through {@link #serialize(Object)}.
     */
    public String serializeValue(Object value, Class type) {
        return serialize(value);
    }

    protected abstract String serialize(Object value) throws IllegalArgumentException;

    /**
     * Reads the value through {@link #deserialize(String)}.
     */
    public Object deserializeValue(String text, Class type) {
        return deserialize(text);
    }

    protected abstract Object deserialize(String text) throws IllegalArgumentException;
}
