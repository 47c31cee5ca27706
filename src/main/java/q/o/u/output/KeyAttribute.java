package q.o.u.output;

/**
 * An extra attribute of a {@code <key>} element. The namespace argument is for attributes
 * without one, so it is null.
 */
public class KeyAttribute {
    private final String name;
    private final String value;

    public KeyAttribute(String name, String namespace, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
