package app.animation;

/**
 * A timed change driven by its caller: {@link #start()} once, then {@link #interpolate(double)}
 * for amounts rising from 0 to 1 over {@link #getDuration()} milliseconds, then {@link #reset()}.
 */
public interface Animation {
    /**
     * Takes the starting state; must precede the first {@link #interpolate(double)}.
     */
    void start();

    /**
     * Shows the state at the given amount, 0 being the start and 1 the end.
     */
    void interpolate(double amount);

    /**
     * Ends the run; {@link #start()} must run again before the next {@link #interpolate(double)}.
     */
    void reset();

    /**
     * The running time in milliseconds.
     */
    long getDuration();
}
