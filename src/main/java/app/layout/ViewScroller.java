package app.layout;

import app.animation.Animation;
import java.awt.geom.Point2D;

/**
 * Moves a view to a zoom and a centre in animated steps.
 */
class ViewScroller {
    private final ActionContext view;

    ViewScroller(ActionContext view) {
        this.view = view;
    }

    /**
     * An animation that takes the view from the zoom and centre it has at start() linearly to the
     * given ones.
     */
    Animation createAnimation(final double zoom, final Point2D center, final long duration) {
        return new Animation() {
            private double startZoom;
            private Point2D startCenter;

            public void start() {
                startZoom = view.getZoom();
                startCenter = view.getViewPosition();
            }

            public void interpolate(double amount) {
                double coDelta = 1 - amount;
                view.setZoom(coDelta * startZoom + amount * zoom);
                view.setViewPosition(coDelta * startCenter.getX() + amount * center.getX(),
                        coDelta * startCenter.getY() + amount * center.getY());
            }

            public void reset() {
            }

            public long getDuration() {
                return duration;
            }
        };
    }
}
