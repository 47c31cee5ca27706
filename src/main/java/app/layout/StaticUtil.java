package app.layout;

/**
 * Non-instantiable class; the package-private constructor taking a
 * {@link PlaceholderHelper} delegates to the private constructor.
 */

public final class StaticUtil {
    private StaticUtil() { }

    /**
     * Ignores the helper and only runs the private constructor.
     */
    StaticUtil(PlaceholderHelper helper) {
        this();
    }
}
