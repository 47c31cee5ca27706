package app.graphml.io.internal;

import q.o.u.output.XmlWriter;

/**
 * An XML writer that forwards to another one and calls {@link #writeAttributes} after each
 * element it starts, so that a subclass can add attributes.
 */
class DelegatingWriter implements XmlWriter {
  final XmlWriter delegate;

  DelegatingWriter(XmlWriter delegate) {
    this.delegate = delegate;
  }

  public XmlWriter startElement(String localName, String namespace) {
    delegate.startElement(localName, namespace);
    writeAttributes(null, localName, namespace);
    return this;
  }

  public void startPrefixedElement(String prefix, String localName, String namespace) {
    delegate.startPrefixedElement(prefix, localName, namespace);
    writeAttributes(prefix, localName, namespace);
  }

  public XmlWriter writeAttribute(String name, String value) {
    delegate.writeAttribute(name, value);
    return this;
  }

  public void writeText(String text) {
    delegate.writeText(text);
  }

  public void endElement() {
    delegate.endElement();
  }

  /**
   * Called after an element is started; this writer adds nothing.
   */
  void writeAttributes(String prefix, String localName, String namespace) {
  }
}
