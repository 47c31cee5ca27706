package app.layout;

import geom.Point;

/**
 * The pointer position of one drag step while it is checked pair by pair (used when the edit state
 * is not tracked). Each coordinate is the pointer's until a pair fixes it as an offset from the
 * press point; a pair that fixes a coordinate to another value, or a reset, makes the step
 * invalid.
 */
class DragState {
    final Axis dragX;
    final Axis dragY;
    private boolean valid = true;

    DragState(Point press, double wx, double wy) {
        dragX = new Axis(press.x, wx);
        dragY = new Axis(press.y, wy);
    }

    /**
     * Drops the step: it is no longer valid.
     */
    void reset() {
        valid = false;
    }

    boolean isValid() {
        return valid;
    }

    /**
     * Fixes the coordinates a segment of the given orientation moves along to the offset of a
     * port end: y for 0 (horizontal), x for 1 (vertical), both otherwise.
     */
    void update(double dx, double dy, byte orientation) {
        if (orientation != 0) {
            dragX.setAmount(dx);
        }
        if (orientation != 1) {
            dragY.setAmount(dy);
        }
    }

    /**
     * One coordinate of the step.
     */
    final class Axis {
        private final double origin;
        private double amount;
        private boolean fixed;

        Axis(double origin, double amount) {
            this.origin = origin;
            this.amount = amount;
        }

        /**
         * Fixes the coordinate at origin + offset.
         */
        void setAmount(double offset) {
            double a = origin + offset;
            if (fixed && a != amount) {
                valid = false;
            }
            amount = a;
            fixed = true;
        }

        /**
         * Returns the coordinate (absolute, not an offset).
         */
        double getAmount() {
            return amount;
        }
    }
}
