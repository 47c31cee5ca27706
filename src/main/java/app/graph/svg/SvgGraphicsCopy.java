/*
 * Batik SVG graphics that silently drops the antialiasing and text-antialiasing rendering hints
 * while passing every other hint to the superclass.
 */
package app.graph.svg;

import java.awt.Graphics;
import java.awt.RenderingHints;

import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

/**
 * SVGGraphics2D that ignores the antialiasing and text antialiasing
 * rendering hints.
 */
class SvgGraphicsCopy extends SVGGraphics2D {

	SvgGraphicsCopy(final Document doc) {
		super(doc);
	}

	SvgGraphicsCopy(final SvgGraphicsCopy parent) {
		super(parent);
	}

	public Graphics create(){
		// Returning the same subclass keeps graphics derived through create dropping those hints
		// too.
		return new SvgGraphicsCopy(this);
	}

	public void setRenderingHint(final RenderingHints.Key key,
		final Object renderingHint) {

		if (!RenderingHints.KEY_ANTIALIASING.equals(key) && !RenderingHints.KEY_TEXT_ANTIALIASING.equals(key)) {
			super.setRenderingHint(key, renderingHint);
		}
	}
}
