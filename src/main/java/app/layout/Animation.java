package app.layout;

/**
 * Base of the animations that compute their frame for a point in time: {@link #start()} runs
 * {@link #initAnimation()} and {@link #interpolate(double)} runs {@link #seekTo(double)}.
 */
public abstract class Animation implements app.animation.Animation {
    private final long duration;

    /**
     * @param duration the running time in milliseconds
     */
    protected Animation(Context context, long duration) {
        this.duration = duration;
    }

    /**
     * Prepares the first frame.
     */
    public void initAnimation() {
    }

    /**
     * Shows the frame at time t, 0 being the start and 1 the end.
     */
    public abstract void seekTo(double t);

    public void start() {
        initAnimation();
    }

    public void interpolate(double amount) {
        seekTo(amount);
    }

    public void reset() {
    }

    public long getDuration() {
        return duration;
    }
}
