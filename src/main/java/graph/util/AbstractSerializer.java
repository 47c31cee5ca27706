package graph.util;

/**
 * Base of the serializers for one type (and its subtypes): subclasses give the text form of a value.
 */
public abstract class AbstractSerializer implements Serializer {
    private final Class type;

    protected AbstractSerializer(Class type) {
        this.type = type;
    }

    /**
     * Writes the value through {@link #serialize(Object)}.
     *
     * @throws IllegalArgumentException if the type is not the serializer's type or a subtype of it
     */
    public String serializeValue(Object value, Class type) {
        if (!this.type.isAssignableFrom(type)) {
            throw new IllegalArgumentException(type.getName() + " is no " + this.type.getName());
        }
        return serialize(value);
    }

    protected abstract String serialize(Object value) throws IllegalArgumentException;
}
