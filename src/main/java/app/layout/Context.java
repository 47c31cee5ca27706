package app.layout;

/**
 * The context an {@link Animation} is created in.
 */
public class Context {
}
