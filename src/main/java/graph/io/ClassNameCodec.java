package graph.io;

/**
 * Maps class names to the form in which they are stored in a file, and back.
 * The stored form is the class name itself.
 */
public class ClassNameCodec {

    private ClassNameCodec() {
    }

    public static String encode(String className) {
        return className;
    }

    public static String decode(String stored) {
        return stored;
    }
}
