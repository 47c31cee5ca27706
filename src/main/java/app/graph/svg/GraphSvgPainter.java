package app.graph.svg;

import java.awt.Graphics2D;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import app.graph.model.Edge;
import app.layout.EdgeRealizer;
import app.layout.EdgeLabel;
import app.layout.LayoutContext;
import app.layout.Item;
import app.layout.NodeRealizer;

/**
 * This painter can export graphs to SVG elements.
 * Each node and each edge is exported into an SVG G element
 * of its own whose id is derived from the node or edge.
 * How labels are exported depends on the mode of this painter.
 */
public class GraphSvgPainter extends BasePainter {

	/**
	 * Constant that indicates that GraphSVGPainter shall paint labels
	 * without any additional SVG structure.
	 */
	public static final byte MODE_NONE = 0;

	/**
	 * Constant that indicates that GraphSVGPainter shall paint nodes and edges as usual
	 * and afterwards group the TEXT elements of each multi-line label in a G element.
	 */
	public static final byte MODE_SEQUENTIAL = 1;

	/**
	 * Constant that indicates that GraphSVGPainter shall hide labels while their node or
	 * edge is painted and then paint each label into a G element of its own.
	 */
	public static final byte MODE_NESTED = 2;

	/**
	 * Constant that indicates that GraphSVGPainter shall temporarily replace labels by
	 * wrappers that paint each label into a G element of its own.
	 * This is the default mode.
	 */
	public static final byte MODE_WRAPPED = 3;

	/**
	 * Any value other than the four constants falls through to plain painting with no label
	 * grouping.
	 */
	private byte mode = MODE_WRAPPED;

	public void paint(final Graphics2D gfx, final LayoutContext graph) {
		// The hook runs once before each full paint or print, ahead of any node or edge output.
		beginPaint();
		super.paint(gfx, graph);
	}

	public void print(final Graphics2D gfx, final LayoutContext graph) {
		beginPaint();
		super.print(gfx, graph);
	}

	public void paintNodes(final Graphics2D gfx, final NodeRealizer nodeBox) {
		paintNodes(gfx, nodeBox, false);
	}

	public void printNodes(final Graphics2D gfx, final NodeRealizer nodeBox) {
		paintNodes(gfx, nodeBox, true);
	}

	public void printEdges(final Graphics2D gfx, final EdgeRealizer bendPath) {
		// For edges the flag means "paint", so printing passes false. For nodes the flag means
		// "print".
		paintEdges(gfx, bendPath, false);
	}

	public void paintEdges(final Graphics2D gfx, final EdgeRealizer bendPath) {
		paintEdges(gfx, bendPath, true);
	}

	protected void paintNodes(final Graphics2D gfx, final NodeRealizer nodeBox,
		final boolean print) {

		final Element root = getRootElement();
		final Element g = createElement("g");
		// Each node gets its own group, appended to the root before drawing so the node's output
		// sits inside it.
		g.setAttribute("id", nodeId(nodeBox.getNode()));
		root.appendChild(g);
		setCurrentElement(g);
		switch (getMode()) {
			case MODE_SEQUENTIAL:
				paintNodesSequential(gfx, nodeBox, print, g);
				break;
			case MODE_NESTED:
				paintNodesNested(gfx, nodeBox, print, g);
				break;
			case MODE_WRAPPED:
				paintNodesWrapped(gfx, nodeBox, print, g);
				break;
			default:
				if (print) {
					super.printNodes(gfx, nodeBox);
				}
				else {
					super.paintNodes(gfx, nodeBox);
				}
		}
		// The root is current again before the hook, so anything painted afterwards lands outside
		// this node's group.
		setCurrentElement(root);
		paintNodeElement(nodeBox.getNode(), g);
	}

	private void paintNodesWrapped(final Graphics2D gfx,
		final NodeRealizer nodeBox, final boolean print, final Element g) {

		final int lCount = nodeBox.itemCount();
		final ItemWrapper[] delegates = new ItemWrapper[lCount];
		// Labels are removed from the back so the remaining indices stay valid. Each wrapper keeps
		// its original index, so re-adding 0..n-1 preserves label order.
		for (int i = lCount - 1; i > -1; --i) {
			final Item label = nodeBox.getItem(i);
			delegates[i] = new ItemWrapper(this, g, label);
			nodeBox.removeItem(label);
		}
		for (int i = 0; i < lCount; ++i) {
			nodeBox.addLabel(ItemWrapper.getWrapper(delegates[i]));
		}
		try {
			if (print) {
				super.printNodes(gfx, nodeBox);
			}
			else {
				super.paintNodes(gfx, nodeBox);
			}
		}
		finally {
			// Runs even when painting throws, so the node box never keeps the wrappers afterwards.
			for (int i = lCount - 1; i > -1; --i) {
				nodeBox.removeItem(nodeBox.getItem(i));
			}
			for (int i = 0; i < lCount; ++i) {
				nodeBox.addLabel(ItemWrapper.getLabel(delegates[i]));
			}
		}
	}

	private void paintNodesNested(final Graphics2D gfx, final NodeRealizer nodeBox,
		final boolean print, final Element g) {

		// When printing, labels are not split into groups of their own.
		if (print) {
			super.printNodes(gfx, nodeBox);
		}
		else {
			final int lCount = nodeBox.itemCount();
			// The original visibility is saved so labels that were already hidden stay hidden
			// after the restore.
			final boolean[] visibility = new boolean[lCount];
			for (int i = 0; i < lCount; ++i) {
				final Item label = nodeBox.getItem(i);
				visibility[i] = label.isVisible();
				label.setVisible(false);
			}
			try {
				super.paintNodes(gfx, nodeBox);
			}
			finally {
				for (int i = 0; i < lCount; ++i) {
					nodeBox.getItem(i).setVisible(visibility[i]);
				}
			}
			// Each label gets its own group after the node body. The hook sits in finally, so it
			// still receives the group if painting the label throws.
			for (int i = 0; i < lCount; ++i) {
				final Item label = nodeBox.getItem(i);
				final Element innerG = createElement("g");
				g.appendChild(innerG);
				setCurrentElement(innerG);
				try {
					label.paint(gfx);
				}
				finally {
					setCurrentElement(g);
					paintNodeLabel(label, innerG);
				}
			}
		}
	}

	private void paintNodesSequential(final Graphics2D gfx,
		final NodeRealizer nodeBox, final boolean print, final Element g) {

		if (print) {
			super.printNodes(gfx, nodeBox);
		}
		else {
			super.paintNodes(gfx, nodeBox);
		}
		// The matching list is copied into an array so indices stay fixed while the elements are
		// moved below.
		final NodeList textNodes = g.getElementsByTagName("text");
		final Node[] texts = new Node[textNodes.getLength()];
		for (int i = 0; i < texts.length; ++i) {
			texts[i] = textNodes.item(i);
		}
		final int labelCount = nodeBox.itemCount();
		int textIndex = 0;
		// This assumes every visible, non-empty label produced one text element per line, in label
		// order. Example: "a\nb" takes texts[0] and texts[1]. Lines are counted as the renderer
		// splits them, on "\n" alone: "a\n\nb" has 3 (the empty one is drawn as " "), "a\r\nb" 2, and
		// a trailing "\n" adds none.
		for (int i = 0; i < labelCount; ++i) {
			final Item label = nodeBox.getItem(i);
			if (label.isVisible() && !"".equals(label.getText())) {
				final String[] lines = label.getText().split("\n", -1);
				final int numOfLines = lines.length - (label.getText().endsWith("\n") ? 1 : 0);
				if (numOfLines > 1) {
					final Element innerG = createElement("g");
					final Node parent = texts[textIndex].getParentNode();
					// The group is inserted where the first line was, so the label keeps its place
					// in document order.
					parent.insertBefore(innerG, texts[textIndex]);
					for (int line = 0; line < numOfLines; ++line) {
						final Element textElement = (Element) texts[textIndex];
						parent.removeChild(textElement);
						innerG.appendChild(textElement);
						++textIndex;
					}
					paintNodeLabel(label, innerG);
				}
				else {
					paintNodeLabel(label, (Element) texts[textIndex]);
					++textIndex;
				}
			}
		}
	}

	protected void paintEdges(final Graphics2D gfx, final EdgeRealizer bendPath,
		final boolean paint) {

		final Element root = getRootElement();
		final Element g = createElement("g");
		// Each edge gets its own group, appended to the root before drawing, just as nodes do.
		g.setAttribute("id", edgeId(bendPath.getEdge()));
		root.appendChild(g);
		setCurrentElement(g);
		switch(getMode()) {
			case MODE_SEQUENTIAL:
				paintEdgesSequential(gfx, bendPath, paint, g);
				break;
			case MODE_NESTED:
				paintEdgesNested(gfx, bendPath, paint, g);
				break;
			case MODE_WRAPPED:
				paintEdgesWrapped(gfx, bendPath, paint, g);
				break;
			default:
				if (paint) {
					super.paintEdges(gfx, bendPath);
				}
				else {
					super.printEdges(gfx, bendPath);
				}
		}
		setCurrentElement(root);
		paintEdgeElement(bendPath.getEdge(), g);
	}

	private void paintEdgesWrapped(final Graphics2D gfx,
		final EdgeRealizer bendPath, final boolean paint, final Element g) {

		final int lCount = bendPath.labelCount();
		final EdgeLabelWrapper[] delegates = new EdgeLabelWrapper[lCount];
		for (int i = lCount - 1; i > -1; --i) {
			final EdgeLabel label = bendPath.getLabel(i);
			delegates[i] = new EdgeLabelWrapper(this, g, label);
			bendPath.removeLabel(label);
		}
		for (int i = 0; i < lCount; ++i) {
			bendPath.addLabel(EdgeLabelWrapper.getWrapper(delegates[i]));
		}
		try {
			if (paint) {
				super.paintEdges(gfx, bendPath);
			}
			else {
				super.printEdges(gfx, bendPath);
			}
		}
		finally {
			// The original labels are put back.
			for (int i = lCount - 1; i > -1; --i) {
				bendPath.removeLabel(bendPath.getLabel(i));
			}
			for (int i = 0; i < lCount; ++i) {
				bendPath.addLabel(EdgeLabelWrapper.getLabel(delegates[i]));
			}
		}
	}

	private void paintEdgesNested(final Graphics2D gfx,
		final EdgeRealizer bendPath, final boolean paint, final Element g) {

		// When printing, labels are not split into groups of their own.
		if (!paint) {
			super.printEdges(gfx, bendPath);
		}
		else {
			final int lCount = bendPath.labelCount();
			final boolean[] visibility = new boolean[lCount];
			for (int i = 0; i < lCount; ++i) {
				final EdgeLabel label = bendPath.getLabel(i);
				visibility[i] = label.isVisible();
				label.setVisible(false);
			}
			try {
				super.paintEdges(gfx, bendPath);
			}
			finally {
				for (int i = 0; i < lCount; ++i) {
					bendPath.getLabel(i).setVisible(visibility[i]);
				}
			}
			for (int i = 0; i < lCount; ++i) {
				final EdgeLabel label = bendPath.getLabel(i);
				final Element innerG = createElement("g");
				g.appendChild(innerG);
				setCurrentElement(innerG);
				try {
					label.paint(gfx);
				}
				finally {
					setCurrentElement(g);
					paintEdgeLabel(label, innerG);
				}
			}
		}
	}

	private void paintEdgesSequential(final Graphics2D gfx,
		final EdgeRealizer bendPath, final boolean paint, final Element g) {

		if (paint) {
			super.paintEdges(gfx, bendPath);
		}
		else {
			super.printEdges(gfx, bendPath);
		}
		final int lCount = bendPath.labelCount();
		final NodeList textNodes = g.getElementsByTagName("text");
		final Node[] texts = new Node[textNodes.getLength()];
		for (int i = 0; i < texts.length; ++i) {
			texts[i] = textNodes.item(i);
		}
		int textIndex = 0;
		for (int i = 0; i < lCount; ++i) {
			final EdgeLabel label = bendPath.getLabel(i);
			if (label.isVisible() && !"".equals(label.getText())) {
				final String[] lines = label.getText().split("\n", -1);
				final int numOfLines = lines.length - (label.getText().endsWith("\n") ? 1 : 0);
				if (numOfLines > 1) {
					final Element innerG = createElement("g");
					final Node parent = texts[textIndex].getParentNode();
					parent.insertBefore(innerG, texts[textIndex]);
					for (int line = 0; line < numOfLines; ++line) {
						final Element textElement = (Element) texts[textIndex];
						parent.removeChild(textElement);
						innerG.appendChild(textElement);
						++textIndex;
					}
					paintEdgeLabel(label, innerG);
				}
				else {
					paintEdgeLabel(label, (Element) texts[textIndex]);
					++textIndex;
				}
			}
		}
	}

	/**
	 * Method that can be overridden in order to export additional
	 * data to a SVG-node that represents the node.
	 * Overriding this method is not necessary in order to
	 * export the graph.
	 * @param nodeElement the given SVG-element that represents
	 *                    the node this method exports.
	 * @param node the node that shall be exported.
	 */
	protected void paintNodeElement(final app.graph.model.Node node, final Element nodeElement) {
	}

	/**
	 * Method that can be overridden in order to export additional
	 * data to an SVG-element that represents the label.
	 * @param labelElement the element that represents the label
	 *                     that is exported
	 * @param label the label that shall be exported.
	 */
	protected void paintNodeLabel(final Item label, final Element labelElement) {
	}

	/**
	 * Method that can be overridden in order to export additional
	 * data to the SVG-element that represents the edge.
	 *
	 * @param edgeElement the element that represents the edge
	 * @param edge the edge that shall be exported.
	 */
	protected void paintEdgeElement(final Edge edge, final Element edgeElement) {
	}

	/**
	 * Method that can be overridden in order to export additional
	 * data to an SVG-element that represents the label.
	 * @param labelElement the element that represents the label
	 *                     that is exported
	 * @param label the EdgeLabel that shall be exported.
	 */
	protected void paintEdgeLabel(final EdgeLabel label, final Element labelElement) {
	}

	/**
	 * This method is called before a graph is painted or printed by
	 * this painter. This allows subclasses to execute initialization logic.
	 */
	protected void beginPaint() {
	}

	/**
	 * Returns the String that is used as the SVG-id of a draw-node
	 * that represents the given node. By default, this method
	 * returns <code>y.node.<i>id</i></code>
	 * where <code>id</code> is the id of the given node.
	 * Subclasses may override this method in order to change this id.
	 */
	protected String nodeId(final app.graph.model.Node node) {
		// Example: a node whose id is 7 gets "y.node.7".
		return new StringBuffer("y.node.")
			.append(node.getIndex())
			.toString();
	}

	/**
	 * Returns the String that is used as the SVG-id of the element
	 * that represents the given edge. By default, this method
	 * returns <code>y.edge.<i>id</i></code>
	 * where <code>id</code> is the id of the given edge.
	 * Subclasses may override this method in order to change this id.
	 */
	protected String edgeId(final Edge edge) {
		return new StringBuffer("y.edge.")
			.append(edge.getId())
			.toString();
	}

	/**
	 * Returns the current mode for this painter.
	 * The mode affects how labels are exported; it is one of
	 * MODE_NONE, MODE_SEQUENTIAL, MODE_NESTED and MODE_WRAPPED.
	 * The default mode is MODE_WRAPPED.
	 * @return the current mode for this painter
	 */
	public byte getMode() {
		return mode;
	}

	/**
	 * Sets the mode for this painter.
	 * @see #getMode()
	 * @param mode the mode for this painter
	 */
	public void setMode(final byte mode) {
		// The value is not checked; an unknown value gives plain painting.
		this.mode = mode;
	}

}
