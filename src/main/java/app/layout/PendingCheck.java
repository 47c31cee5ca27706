/*
 * Single-method contract that reports whether some work is still pending.
 */
package app.layout;

interface PendingCheck {
    boolean hasPending();
}
