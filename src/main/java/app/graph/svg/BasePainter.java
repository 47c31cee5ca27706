package app.graph.svg;

import java.awt.Graphics2D;

import org.apache.batik.svggen.SVGGraphics2D;
import org.apache.batik.util.SVGConstants;
import org.w3c.dom.Element;

import app.layout.EdgeRealizer;
import app.layout.LayerPainter;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;

/**
 * Paints a graph like LayerPainter into Batik's SVG generator and lets subclasses shape the SVG
 * DOM it builds: they create elements, append them to the root element and make an element
 * current, so the generator writes whatever is painted next into it. The root element is the
 * generator's top-level group when painting starts, so the Graphics2D given to paint and print
 * must be an SVGGraphics2D. Painting hands each node and edge to paintNodes / paintEdges,
 * printing to printNodes / printEdges.
 */
public class BasePainter extends LayerPainter {

	private SVGGraphics2D generator;
	private Element root;
	private boolean printing;

	public void paint(Graphics2D gfx, LayoutContext graph) {
		begin(gfx);
		super.paint(gfx, graph);
	}

	public void print(Graphics2D gfx, LayoutContext graph) {
		begin(gfx);
		printing = true;
		try {
			super.paint(gfx, graph);
		} finally {
			printing = false;
		}
	}

	/**
	 * Takes the generator's top-level group as the root; it stays the generator's target.
	 */
	private void begin(Graphics2D gfx) {
		generator = (SVGGraphics2D) gfx;
		root = generator.getTopLevelGroup(false);
		generator.setTopLevelGroup(root);
	}

	protected Element getRootElement() {
		return root;
	}

	/**
	 * Creates an SVG element of the given name in the generator's document; it is not appended.
	 */
	protected Element createElement(String name) {
		return generator.getDOMFactory().createElementNS(SVGConstants.SVG_NAMESPACE_URI, name);
	}

	/**
	 * Makes the given G element the one the generator writes into.
	 */
	protected void setCurrentElement(Element element) {
		generator.setTopLevelGroup(element);
	}

	protected void paintNode(Graphics2D gfx, NodeRealizer nodeBox) {
		if (printing) {
			printNodes(gfx, nodeBox);
		} else {
			paintNodes(gfx, nodeBox);
		}
	}

	protected void paintEdge(Graphics2D gfx, EdgeRealizer edgePath) {
		if (printing) {
			printEdges(gfx, edgePath);
		} else {
			paintEdges(gfx, edgePath);
		}
	}

	protected void paintNodes(Graphics2D gfx, NodeRealizer nodeBox) {
		super.paintNode(gfx, nodeBox);
	}

	protected void printNodes(Graphics2D gfx, NodeRealizer nodeBox) {
		super.paintNode(gfx, nodeBox);
	}

	protected void paintEdges(Graphics2D gfx, EdgeRealizer edgePath) {
		super.paintEdge(gfx, edgePath);
	}

	protected void printEdges(Graphics2D gfx, EdgeRealizer edgePath) {
		super.paintEdge(gfx, edgePath);
	}
}
