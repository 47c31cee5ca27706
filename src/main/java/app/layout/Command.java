package app.layout;

/**
 * An operation that can be run, and run again, on what it was made for.
 */
public abstract class Command {
    public abstract void execute();
}
