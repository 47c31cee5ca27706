package app.graphml.io.internal;

import org.w3c.dom.Element;

import q.o.u.input.GraphMLParseException;
import q.o.u.u.ParseContext;

/**
 * Reads the realizer that an XML element describes.
 */
public interface ElementReader {
  /**
   * Returns the realizer the element describes, or null if it is not an element of this
   * reader.
   */
  Object read(Element element, ParseContext context) throws GraphMLParseException;
}
