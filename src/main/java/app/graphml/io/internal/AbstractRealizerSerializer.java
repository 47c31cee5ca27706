/*
 * Describes one realizer class bound to one element in the y-prefixed namespace from Elements.
 * Writing is offered only for realizers of exactly that class; reading checks the element's name
 * and namespace, creates an instance of the class and lets the subclass fill it.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads the realizers of one class as one element; the node and edge subclasses
 * write and read its content.
 */
abstract class AbstractRealizerSerializer<R> implements ElementWriter {

  public abstract String getElementName();

  abstract Class getRealizerClass();

  public String getNamespace() {
    return Elements.NAMESPACE;
  }

  public String getPrefix() {
    return "y";
  }

  public String getLocalName() {
    return getElementName();
  }

  public String getNamespaceURI() {
    return getNamespace();
  }

  /**
   * The class must match exactly, so a subclass of the realizer class is not accepted; a null
   * realizer is never accepted.
   */
  public boolean canWrite(Object realizer, WriteContext context) {
    return realizer != null && realizer.getClass() == getRealizerClass();
  }

  public void writeAttributes(Object realizer, XmlWriter writer, WriteContext context) {
  }

  public Object read(Element element, ParseContext context) throws GraphMLParseException {
    // A null realizer class, or an element of another name or namespace, yields null without
    // reading anything.
    if (getRealizerClass() == null || !Elements.is(element, getElementName(), getNamespace())) {
      return null;
    }
    R realizer = (R) Elements.create(getRealizerClass());
    readContent(realizer, element, context);
    return realizer;
  }

  abstract void readContent(R realizer, Element element, ParseContext context) throws GraphMLParseException;
}
