package app.layout;

/**
 * Callback that receives a {@link BendFactory}.
 */

public interface ChangeVisitor {
    /**
     * Receives the BendFactory to act on; nothing is returned.
     */
    void visit(BendFactory port);
}
