package app.graphml.io.internal;

import q.o.u.output.XmlWriter;

/**
 * A writer that adds the attribute <code>reversedPathRendering="true"</code>
 * once, when attributes are written for the first time.
 */
final class ReversedPathWriter extends DelegatingWriter {
      
  private boolean firstWrite = true;

  ReversedPathWriter(XmlWriter writer) {
    super(writer);
  }

  /**
   * The arguments are ignored. Only the first call writes the attribute, and every later call does
   * nothing.
   */
  void writeAttributes(String prefix, String localName, String namespaceUri) {
    if (firstWrite) {
      firstWrite = false;
      delegate.writeAttribute("reversedPathRendering", "true");
    }
  }

}
