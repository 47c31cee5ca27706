package q.o.u.output;

/**
 * Writes XML elements, attributes and text; each start element is closed by endElement.
 */
public interface XmlWriter {
    XmlWriter startElement(String localName, String namespace);

    void startPrefixedElement(String prefix, String localName, String namespace);

    /**
     * Adds an attribute to the element started last.
     */
    XmlWriter writeAttribute(String name, String value);

    void writeText(String text);

    void endElement();
}
