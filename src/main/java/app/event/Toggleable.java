package app.event;

/**
 * An event source that can be toggled on and locked in that state.
 */
public interface Toggleable {
    boolean isToggled();

    boolean isLocked();
}
