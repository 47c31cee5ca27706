/*
 * Object whose only behaviour is a fixed toString description.
 */
package app.layout;

final class SloppyRectDisabled {
    public String toString() {
        return "sloppy rect painting off";
    }
}
