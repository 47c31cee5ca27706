package graph.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The serializers by value class. It knows the text values: String, Boolean, Integer and Double.
 */
public class SerializerRegistry {
    private static final SerializerRegistry INSTANCE = new SerializerRegistry();

    private final Map<Class, Serializer> serializers = new HashMap<>();

    private SerializerRegistry() {
        serializers.put(String.class, new TextSerializer(String.class));
        serializers.put(Boolean.class, new TextSerializer(Boolean.class));
        serializers.put(Integer.class, new TextSerializer(Integer.class));
        serializers.put(Double.class, new TextSerializer(Double.class));
    }

    public static SerializerRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the serializer for values of exactly the given class, or null when there is none.
     */
    public Serializer getSerializer(Class type) {
        return serializers.get(type);
    }

    /**
     * Returns the text form of the value with the serializer of the given class.
     *
     * @throws IllegalArgumentException if there is no serializer for the class
     */
    public String serializeValue(Object value, Class type) {
        Serializer serializer = getSerializer(type);
        if (serializer == null) {
            throw new IllegalArgumentException("no serializer for " + type.getName());
        }
        return serializer.serializeValue(value, type);
    }

    /**
     * Returns the value of the given class that the text gives, read with the serializer of that class.
     *
     * @throws IllegalArgumentException if there is no serializer for the class or the text cannot be read
     */
    public Object deserializeValue(String text, Class type) {
        Serializer serializer = getSerializer(type);
        if (serializer == null) {
            throw new IllegalArgumentException("no serializer for " + type.getName());
        }
        return serializer.deserializeValue(text, type);
    }

    /**
     * Writes a value as its toString and reads it back with the class's valueOf.
     */
    private static class TextSerializer extends AbstractSerializer {
        private final Class type;

        TextSerializer(Class type) {
            super(type);
            this.type = type;
        }

        protected String serialize(Object value) {
            return value.toString();
        }

        protected Object deserialize(String text) {
            if (type == Boolean.class) {
                return Boolean.valueOf(text);
            } else if (type == Integer.class) {
                return Integer.valueOf(text);
            } else if (type == Double.class) {
                return Double.valueOf(text);
            }
            return text;
        }
    }
}
