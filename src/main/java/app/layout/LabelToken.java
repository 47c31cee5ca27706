/*
 * Wraps a label string so that toString returns exactly that string.
 */
package app.layout;

final class LabelToken {

    private final String label;

    LabelToken(String label) {
        this.label = label;
    }

    public String toString() {
        return label;
    }
}
