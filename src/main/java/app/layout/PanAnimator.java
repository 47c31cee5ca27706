/*
 * Moves the graph view's scroll position toward a target point on a Swing timer that ticks every
 * 20 milliseconds. animateTo sets the target, the easing fraction and a deadline half a second
 * ahead, then starts the timer if it is idle.
 */
package app.layout;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.Timer;

final class PanAnimator implements ActionListener
{
  private final Timer timer;
  private final GraphView graphView;
  private Point2D.Double target;
  private long deadline;
  private double easing;

  public PanAnimator(final GraphView graphView)
  {
    this.graphView = graphView;
    target = new Point2D.Double(0, 0);
    timer = new Timer(20, this);
    timer.setRepeats(true);
    timer.setDelay(20);
  }

  public void actionPerformed(final ActionEvent e)
  {
    final Point2D c = graphView.view.getViewPosition();
    final double z = graphView.view.getZoom();
    final double dx = target.x - c.getX();
    final double dy = target.y - c.getY();
    // Each tick covers the easing fraction of the remaining distance: with easing 0.25 and 100
    // units left, the view moves 25.
    double px = c.getX() + dx * easing;
    double py = c.getY() + dy * easing;
    final double rx = target.x - px;
    final double ry = target.y - py;

    // The view jumps onto the target and the timer stops once the remaining distance times the
    // zoom falls below 5, the deadline passes, or easing is at least 1.
    if (easing >= 1 || System.currentTimeMillis() > deadline
            || Math.max(Math.abs(rx), Math.abs(ry)) * z < 5f)
    {
      timer.stop();
      px = target.x;
      py = target.y;
    }
    graphView.view.setViewPosition(px, py);
    graphView.view.updateView();
  }

  public void animateTo(final double x, final double y, final double ease)
  {
    target.x = x;
    target.y = y;
    easing = ease;
    deadline = System.currentTimeMillis() + 500;
    if (timer.isRunning() == false)
    {
      timer.start();
    }

  }
}
