package app.graph.svg;

import java.io.StringReader;

import org.w3c.dom.Node;

import core.io.xml.input.DeserializationContext;
import core.io.xml.input.DeserializationEvent;
import core.io.xml.input.DeserializationException;
import core.io.xml.input.DeserializationHandler;
import core.io.xml.output.SerializationContext;
import core.io.xml.output.SerializationEvent;
import core.io.xml.output.SerializationException;
import core.io.xml.output.SerializationHandler;
import core.io.xml.output.XmlWriter;

/**
 * Reads TEXT nodes from an XML document and writes strings as text.
 */
class TextNodeReader
	implements DeserializationHandler,
		SerializationHandler {

	/*
	 * Not instantiable by clients.
	 */
	private TextNodeReader() {
	}

	/**
	 * Yields a TextSource over the node's value. It returns null when the node is null or is not a
	 * TEXT node.
	 */
	public Object readTextNode(Node textNode, DeserializationContext ctx) {
		app.graph.io.TextSource read = null;

		if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
			String nodeValue = textNode.getNodeValue();
			read = new app.graph.io.TextSource(new StringReader(nodeValue));
		}

		return read;
	}

	public void handleTextNode(DeserializationEvent ctx) throws DeserializationException {
		Node textNode = ctx.getXmlNode();
		if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
			// Only TEXT nodes get a result; for any other node the event's result is left
			// untouched.
			ctx.setResult(readTextNode(textNode, ctx.getContext()));
		}
	}

	public void writeText(Object text, XmlWriter writer, SerializationContext ctx) {
		// Normalises CRLF to LF, so "a\r\nb" is written as "a\nb"; a lone CR is kept. The cast
		// relies on processText passing only Strings.
		writer.writeText(((String) text).replaceAll("\r\n", "\n"));
	}

	public void processText(SerializationEvent ctx) throws SerializationException {
		Object text = ctx.getItem();

		if (text instanceof String) {
			writeText(text, ctx.getWriter(), ctx.getContext());
			// Only String items are marked handled, so other item types stay open for other
			// handlers.
			ctx.setHandled(true);
		}
	}
}
