package app.layout;

import app.task.Status;

/**
 * Handle of a running task.
 *
 * <p>Provides thread reference, cancellation, completion polling, error
 * propagation, and status inspection.</p>
 */

public interface TaskHandle {

    public Thread getThread();

    public void cancel();
    public boolean isDone();
    /**
     * Error raised by the task, reported apart from the Status.
     */
    public Throwable getError();

    public Status getStatus();
}
