/*
 * Draws a horizontal measuring line at the height of the edit state's start point. The line spans
 * from the start x to the fixed end x, extended by 60 units on each side, with a crosshair at the
 * start point. getBounds returns the matching repaint rectangle, reading the start point afresh on
 * every call.
 */
package app.layout;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;

import geom.Point;

class MeasureLinePainter implements GraphObserver {
    private final GraphEditState editState;
    private final Point endPoint;

    MeasureLinePainter(GraphEditState editState, Point endPoint) {
        this.editState = editState;
        this.endPoint = endPoint;
    }

    public void paint(Graphics2D gfx) {
        double minX = Math.min(this.editState.getStartPoint().x, this.endPoint.x);
        double maxX = Math.max(this.editState.getStartPoint().x, this.endPoint.x);
        gfx.draw(new Line2D.Double(minX - 60.0d, this.editState.getStartPoint().y, maxX + 60.0d, this.editState.getStartPoint().y));
        Crosshair.draw(gfx, this.editState.getStartPoint().x, this.editState.getStartPoint().y);
    }

    public Rectangle getBounds() {
        double minX = Math.min(this.editState.getStartPoint().x, this.endPoint.x);
        double dist = Math.max(this.editState.getStartPoint().x, this.endPoint.x) - minX;
        // Example: start (100, 200) and end x 40 give the rectangle (-30, 180, 190, 40), which is
        // 40 high and centred on y.
        return new Rectangle((int) ((minX - 60.0d) - 10.0d), (int) (this.editState.getStartPoint().y - 20.0d), (int) (dist + 130.0d), 40);
    }
}
