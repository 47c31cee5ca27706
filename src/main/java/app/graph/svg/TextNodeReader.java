package app.graph.svg;

import java.io.StringReader;

import org.w3c.dom.Node;

import q.o.u.u.ParseContext;
import q.o.u.u.ParseEvent;
import q.o.u.input.GraphMLParseException;
import q.o.u.input.Deserializer;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteEvent;
import q.o.u.output.WriteException;
import q.o.u.y.Serializer;
import q.o.u.output.XmlWriter;

/**
 * Reads TEXT nodes from an XML document and writes strings as text.
 */
class TextNodeReader
	implements Deserializer,
		Serializer {

	/*
	 * Not instantiable by clients.
	 */
	TextNodeReader() {
	}

	/**
	 * Yields a TextSource over the node's value. It returns null when the node is null or is not a
	 * TEXT node.
	 */
	public Object readTextNode(Node textNode, ParseContext ctx) {
		app.graph.io.TextSource read = null;

		if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
			read = new app.graph.io.TextSource(new StringReader(textNode.getNodeValue()));
		}

		return read;
	}

	public void parseElement(ParseEvent event) throws GraphMLParseException {
		Node textNode = event.getNode();
		if (textNode != null && textNode.getNodeType() == Node.TEXT_NODE) {
			// Only TEXT nodes get a result; for any other node the event's result is left
			// untouched.
			event.setResult(readTextNode(textNode, event.getContext()));
		}
	}

	public void writeText(Object text, XmlWriter writer, WriteContext ctx) {
		// Normalises CRLF to LF, so "a\r\nb" is written as "a\nb"; a lone CR is kept. The cast
		// relies on process passing only Strings.
		writer.writeText(((String) text).replaceAll("\r\n", "\n"));
	}

	public void process(WriteEvent event) throws WriteException {
		Object text = event.getItem();

		if (text instanceof String) {
			writeText(text, event.getWriter(), event.getContext());
			// Only String items are marked handled, so other item types stay open for other
			// handlers.
			event.setHandled(true);
		}
	}
}
