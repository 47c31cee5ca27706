package app.graph.svg;

import org.w3c.dom.Element;

import app.layout.EdgeLabel;

/**
 * Holds an edge label together with the DelegatingGraphNode that takes its place on the edge
 * realizer while GraphSvgPainter paints the edge, and the painter and edge element it paints
 * into.
 */
final class EdgeLabelWrapper {

	private final GraphSvgPainter painter;
	private final Element parent;
	private final EdgeLabel label;
	private final EdgeLabel wrapper;

	EdgeLabelWrapper(GraphSvgPainter painter, Element parent, EdgeLabel label) {
		this.painter = painter;
		this.parent = parent;
		this.label = label;
		this.wrapper = new DelegatingGraphNode(this, label.getText(), label.getPosition());
	}

	static EdgeLabel getWrapper(EdgeLabelWrapper owner) {
		return owner.wrapper;
	}

	static EdgeLabel getLabel(EdgeLabelWrapper owner) {
		return owner.label;
	}

	static GraphSvgPainter getPainter(EdgeLabelWrapper owner) {
		return owner.painter;
	}

	static Element getParentElement(EdgeLabelWrapper owner) {
		return owner.parent;
	}
}
