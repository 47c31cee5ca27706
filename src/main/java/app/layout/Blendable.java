package app.layout;

/**
 * A value that can show a mix of its start and end state.
 */
public interface Blendable {
    /**
     * Takes the state coDelta * start + amount * end; coDelta is 1 - amount.
     */
    void blend(double coDelta, double amount);
}
