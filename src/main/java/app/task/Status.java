package app.task;

/**
 * The status a running task reports through its handle.
 */
public interface Status {
}
