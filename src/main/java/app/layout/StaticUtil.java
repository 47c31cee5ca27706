package app.layout;

/**
 * Non-instantiable class; the package-private constructor taking a
 * {@link Helper} delegates to the private constructor.
 */

public final class StaticUtil {
    private StaticUtil() { }

    /**
     * Ignores the helper and only runs the private constructor.
     */
    StaticUtil(Helper helper) {
        this();
    }
}
