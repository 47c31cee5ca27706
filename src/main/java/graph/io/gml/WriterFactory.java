package graph.io.gml;

/**
 * Creates the serializer that writes a graph as GML.
 */
public interface WriterFactory {

  GmlSerializer createWriter();
}
