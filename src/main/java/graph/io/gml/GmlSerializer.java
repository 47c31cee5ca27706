package graph.io.gml;

import java.io.IOException;

/**
 * Writes an object (a graph, or a part of one) as GML to a printer.
 */
public interface GmlSerializer {

  void writeGraph(Object graph, GmlPrinter writer) throws IOException;
}
