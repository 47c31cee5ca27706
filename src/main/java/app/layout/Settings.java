package app.layout;

/**
 * The settings a {@link LayerSource} supplies.
 */
public interface Settings {
}
