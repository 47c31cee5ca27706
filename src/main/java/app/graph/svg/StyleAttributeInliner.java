package app.graph.svg;

import java.util.ArrayList;
import java.util.List;

import org.apache.batik.svggen.SVGStylingAttributes;
import org.apache.batik.svggen.SVGSyntax;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Turns presentation attributes from XML nodes into inline style attributes.
 */
final class StyleAttributeInliner
	implements SVGSyntax {

	private static final String SPACE = " ";

	private static final String SEMICOLON = ";";

	private static final String COLON = ":";

	/**
	 * Moves all presentation attributes to the style attribute of an XML node and
	 * recursively traverses all children.
	 *
	 * @param n     the XML node to examine
	 * @param units whether or not units shall be added implicitly
	 */
	public static void inlinePresentationAttributes(final Node n,
		final boolean units) {

		// DOM returns an attribute map only for Element nodes, so the cast below runs only for
		// elements.
		final NamedNodeMap attribs = n.getAttributes();
		if (attribs != null) {
			final Element e = (Element) n;
			final StringBuffer style = new StringBuffer();
			final int len = attribs.getLength();
			// Names are collected and removed after the loop. Removing them inside the loop would
			// shift the indices of the live attribute map.
			final List attribNames = new ArrayList(len);

			for (int i = 0; i < len; ++i) {
				final Attr a = (Attr) attribs.item(i);
				final String name = a.getName();
				// Only names in Batik's styling-attribute set are moved; attributes such as id
				// stay where they are.
				if (SVGStylingAttributes.set.contains(name)) {
					style.append(name);
					style.append(COLON);
					final String value = a.getValue();
					style.append(value);
					/*
					 * If 'units' is set, add "px" unit to all font-size values, but
					 * only if no unit is present already.
					 */
					if (units && "font-size".equals(name) && !value.isEmpty() &&
						Character.isDigit(value.charAt(value.length() - 1))) {

						// Example: font-size="12" becomes "font-size:12px;", while "12pt" ends in
						// a letter and is copied unchanged.
						style.append("px");
					}

					style.append(SEMICOLON);
					style.append(SPACE);
					attribNames.add(a.getName());
				}
			}

			/*
			 * Only if at least one presentation attribute was appended, write the
			 * content to the style attribute and remove all the presentation
			 * attributes.
			 */
			if (style.length() > 0) {
				// Trimming drops the trailing space, so fill="red" and stroke="blue" give
				// "fill:red; stroke:blue;".
				e.setAttributeNS(null, "style", style.toString().trim());
				final int attribNamesSize = attribNames.size();
				for (int i = 0; i < attribNamesSize; ++i) {
					e.removeAttribute((String) attribNames.get(i));
				}
			}
		}

		/*
		 * Recursively process all child nodes.
		 */
		final NodeList children = n.getChildNodes();
		// Recursion also visits text and other non-element children; their null attribute map
		// skips the style step.
		final int len = children.getLength();
		for (int i = 0; i < len; ++i) {
			inlinePresentationAttributes(children.item(i), units);
		}
	}

	/*
	 * Not instantiable by clients.
	 */
	private StyleAttributeInliner() {
	}
}
