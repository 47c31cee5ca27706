package graph.io.gml;

import java.io.PrintWriter;

/**
 * Prints GML: one {@code key value} pair per line, sections as {@code key [ ... ]},
 * indented by their depth. Strings are quoted; '&amp;' and '"' in them are written as entities.
 */
public class GmlPrinter {
  private final PrintWriter out;
  private int depth;

  public GmlPrinter(PrintWriter out) {
    this.out = out;
  }

  public void attribute(String key, String value) {
    line(key + " \"" + value.replace("&", "&amp;").replace("\"", "&quot;") + '"');
  }

  public void attribute(String key, double value) {
    line(key + " " + value);
  }

  public void attribute(String key, int value) {
    line(key + " " + value);
  }

  /**
   * GML has no boolean values: true is written as 1, false as 0.
   */
  public void attribute(String key, boolean value) {
    attribute(key, value ? 1 : 0);
  }

  public void beginSection(String key) {
    line(key + " [");
    depth++;
  }

  public void endSection() {
    depth--;
    line("]");
  }

  private void line(String text) {
    for (int i = 0; i < depth; i++) {
      out.print("  ");
    }
    out.println(text);
  }
}
