/*
 * Swing action that copies the selected nodes of the owner's graph and stores a paste location
 * built from their bounds' top-left corner under PASTE_LOCATION. It is enabled only while the
 * owner's selectionEmpty property reports a non-empty selection.
 */
package app.layout;

import java.awt.event.ActionEvent;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;

import app.graph.model.EdgeCursor;
import app.util.BoundsUtil;

final class CopyAction extends AbstractAction
		implements PropertyChangeListener {

	private final GraphEditorHost owner;

	CopyAction(GraphEditorHost owner) {
		super("Copy");
		this.owner = owner;
		setEnabled(!owner.isSelectionEmpty());
		owner.addPropertyChangeListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		LayoutContext g = owner.getGraph();
		g.firePreEvent();
		EdgeCursor selection = g.getSelectedNodeCursor();
		owner.copySelection(g, selection);
		// Rewinds the shared cursor before BoundsUtil walks it.
		selection.toFirst();
		Rectangle2D bounds = BoundsUtil.boundsOf(g, selection);
		putValue("PASTE_LOCATION",
				owner.pasteLocation(bounds.getX(), bounds.getY()));
		g.firePostEvent();
		g.paintOverlays();
	}

	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equals("selectionEmpty")) {
			setEnabled(event.getNewValue().equals(Boolean.FALSE));
		}
	}
}
