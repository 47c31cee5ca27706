package app.layout;

import geom.Box;

/**
 * The value a label shows while it moves from one box to another: the blend of the two boxes,
 * corner, size and up vector alike.
 */
class BoxTween implements Blendable {
    private final Box from;
    private final Box to;
    private Box box;

    BoxTween(Box from, Box to) {
        this.from = from;
        this.to = to;
        box = from;
    }

    public void blend(double coDelta, double amount) {
        box = new Box(coDelta * from.getX() + amount * to.getX(),
                coDelta * from.getY() + amount * to.getY(),
                coDelta * from.getWidth() + amount * to.getWidth(),
                coDelta * from.getHeight() + amount * to.getHeight(),
                coDelta * from.getUpX() + amount * to.getUpX(),
                coDelta * from.getUpY() + amount * to.getUpY());
    }

    /**
     * The box of the last blend; the start box before the first one.
     */
    Box getBox() {
        return box;
    }
}
