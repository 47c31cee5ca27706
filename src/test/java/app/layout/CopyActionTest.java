/*
 * Checks that the view's "Copy" action is enabled only while something is selected. Performing it
 * copies the selected nodes and the edges between them to the host's clipboard. It also records
 * the selection's top-left corner as the paste location.
 */
package app.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.List;

import javax.swing.Action;

import org.junit.jupiter.api.Test;

import app.graph.model.Node;
import app.graph.model.NodeChange;

class CopyActionTest {

    @Test
    void copyIsEnabledOnlyWithASelectionAndStoresThePasteLocationAtItsCorner() {
        LayoutContext g = new LayoutContext();
        Node a = g.createSizedNode(10, 20, 30, 30, "a");
        Node b = g.createSizedNode(50, 5, 30, 30, "b");
        // c sits at the origin and stays unselected, so the corner (10, 5) comes from a and b
        // alone: min x of a, min y of b.
        Node c = g.createSizedNode(0, 0, 30, 30, "c");
        g.createDefaultEdge(a, b);
        g.createDefaultEdge(b, c);
        ActionContext view = new ActionContext(g);
        GraphEditorHost host = new GraphEditorHost(view);
        Action copy = view.getActionMap().get("Copy");
        assertFalse(copy.isEnabled());
        // A single selection change, outside any change batch, enables it too.
        g.setSelected(a, true);
        assertTrue(copy.isEnabled());

        g.setSelected(new NodeChange(List.of(a, b).iterator()).nodes(), true);
        assertTrue(copy.isEnabled());
        // Edge b to c has an unselected end, so only edge a to b is copied.
        copy.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, null));

        assertEquals(2, host.getClipboard().getNodeCount());
        assertEquals(1, host.getClipboard().getEdgeCount());
        assertEquals(new Point2D.Double(10, 5), copy.getValue("PASTE_LOCATION"));
        // Clearing the selection must disable the action again.
        g.unselectAll();
        assertFalse(copy.isEnabled());
    }
}
