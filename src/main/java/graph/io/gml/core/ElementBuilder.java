package graph.io.gml.core;

import java.io.IOException;

/**
 * Receives the content of one GML section (or of the whole text) from the parser.
 */
public interface ElementBuilder {

  /**
   * Takes the attribute {@code key value}; the value is a String, an Integer or a Double.
   */
  void attribute(String key, Object value);

  /**
   * Returns the builder for the nested section {@code key [ ... ]}, or null to drop that section.
   */
  ElementBuilder beginSection(String key);

  void endSection() throws IOException;
}
