package app.layout;

/**
 * A snap rule added to a GraphEditState: for a drag by (dx, dy) from the start point it asks for a
 * correction of the pointer on one axis, or for none (NaN).
 */
interface BendHandle {
    double snapX(double dx, double dy);

    double snapY(double dx, double dy);
}
