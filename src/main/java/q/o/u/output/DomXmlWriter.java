/*
 * Builds the output as an in-memory DOM document, with a cursor that moves down on startElement
 * and up on endElement, and serializes the whole tree only in writeTo. A namespace gets a prefix
 * on first use and keeps it, and every xmlns declaration is placed on the root element.
 */
package q.o.u.output;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds the written XML as a DOM document and prints it. Every namespace is declared once, on
 * the root element; the root's own namespace is the default one.
 */
public class DomXmlWriter implements XmlWriter {
    /**
     * prefixes maps namespace URI to prefix; current receives attributes and children, and is null
     * before the root starts and after it closes.
     */
    private final Document document;
    private final Map prefixes = new HashMap();
    private Element current;

    public DomXmlWriter() throws WriteException {
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        } catch (ParserConfigurationException e) {
            throw new WriteException(e.getMessage());
        }
    }

    public XmlWriter startElement(String localName, String namespace) {
        // The root gets the empty prefix, making its namespace the default; later candidates are
        // ns plus the count of bound namespaces, so with one bound a new namespace gets ns1 and
        // the next ns2.
        startPrefixedElement(current == null ? "" : "ns" + prefixes.size(), localName, namespace);
        return this;
    }

    /**
     * A namespace that already has a prefix keeps it.
     */
    public void startPrefixedElement(String prefix, String localName, String namespace) {
        // A bound namespace ignores the given prefix: a GraphML child asked for ns1 is written
        // unprefixed because the root bound GraphML to the empty prefix.
        String bound = (String) prefixes.get(namespace);
        String name = bound != null ? bound : prefix;
        Element element = document.createElementNS(namespace,
                name.isEmpty() ? localName : name + ":" + localName);
        if (current == null) {
            document.appendChild(element);
        } else {
            current.appendChild(element);
        }
        current = element;
        if (bound == null) {
            prefixes.put(namespace, prefix);
            // Declarations go on the document element even for a deep element, so the prefix is in
            // scope throughout the document.
            document.getDocumentElement().setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI,
                    prefix.isEmpty() ? "xmlns" : "xmlns:" + prefix, namespace);
        }
    }

    public XmlWriter writeAttribute(String name, String value) {
        current.setAttribute(name, value);
        return this;
    }

    public void writeText(String text) {
        current.appendChild(document.createTextNode(text));
    }

    public void endElement() {
        // Climbing from the root reaches the Document, which is not an Element, so current becomes
        // null.
        current = current.getParentNode() instanceof Element ? (Element) current.getParentNode() : null;
    }

    /**
     * Prints the document, indented, in UTF-8.
     */
    public void writeTo(OutputStream out) throws WriteException {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            // Sets an indent width of two spaces; this property key is read by the Xalan-based
            // transformer.
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            transformer.transform(new DOMSource(document), new StreamResult(out));
        } catch (TransformerException e) {
            throw new WriteException(e.getMessage());
        }
    }
}
