package app.layout;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.SwingUtilities;

/**
 * Base of the mouse modes of a view. An activated mode receives the view's mouse events, keeps
 * the last ones in its fields and calls the press, drag and release hooks below with the event's
 * world coordinates. A mode started by another one hands control back with reactivateParent.
 */
public abstract class BaseMouseMode implements MouseListener, MouseMotionListener {
    /** The view the mode is activated on. */
    protected ActionContext view;
    /** The last mouse event received. */
    protected MouseEvent mouse;
    /** The last drag event received. */
    protected MouseEvent dragEvent;
    /** The last release event received. */
    protected MouseEvent releaseEvent;
    private BaseMouseMode parent;
    private boolean editing;

    /**
     * Installs this mode on the view: from now on it receives the view's mouse events.
     */
    public void activate(ActionContext view) {
        this.view = view;
        view.addMouseListener(this);
        view.addMouseMotionListener(this);
    }

    /**
     * Removes this mode from its view.
     */
    public void deactivate() {
        view.removeMouseListener(this);
        view.removeMouseMotionListener(this);
    }

    /**
     * Sets the mode that gets control back when this one is done.
     */
    public void setParent(BaseMouseMode parent) {
        this.parent = parent;
    }

    /**
     * Hands the view over to the parent mode, if any: this mode is removed from it and the parent
     * activated. Without a parent this mode stays on the view.
     */
    public void reactivateParent() {
        if (parent != null) {
            deactivate();
            parent.activate(view);
        }
    }

    public LayoutContext getEditGraph() {
        return view.getGraph();
    }

    /**
     * Returns what lies at the world point (x, y) of the view's graph.
     */
    public HitResult hitTest(double x, double y) {
        return view.pick(x, y, -1, true);
    }

    public boolean isEditing() {
        return editing;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    /**
     * Returns the world x coordinate moved onto the view's grid if it snaps to one.
     */
    public double worldX(double x) {
        return SegmentUtil.snapX(view, x);
    }

    /**
     * Returns the world y coordinate moved onto the view's grid if it snaps to one.
     */
    public double worldY(double y) {
        return SegmentUtil.snapY(view, y);
    }

    /**
     * Tells whether the event asks for new bends instead of moving existing ones: shift is held.
     */
    public boolean isAddBendsEvent(MouseEvent e) {
        return e != null && e.isShiftDown();
    }

    public void mousePressedLeft(double x, double y) {
    }

    public void mouseDraggedLeft(double x, double y) {
    }

    public void mouseReleasedLeft(double x, double y) {
    }

    public void mouseReleasedRight(double x, double y) {
    }

    public void mousePressed(MouseEvent e) {
        mouse = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mousePressedLeft(view.worldX(e.getX()), view.worldY(e.getY()));
        }
    }

    public void mouseDragged(MouseEvent e) {
        mouse = e;
        dragEvent = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseDraggedLeft(view.worldX(e.getX()), view.worldY(e.getY()));
        }
    }

    public void mouseReleased(MouseEvent e) {
        mouse = e;
        releaseEvent = e;
        if (SwingUtilities.isLeftMouseButton(e)) {
            mouseReleasedLeft(view.worldX(e.getX()), view.worldY(e.getY()));
        } else if (SwingUtilities.isRightMouseButton(e)) {
            mouseReleasedRight(view.worldX(e.getX()), view.worldY(e.getY()));
        }
    }

    public void mouseMoved(MouseEvent e) {
        mouse = e;
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }
}
