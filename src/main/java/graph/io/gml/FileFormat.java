package graph.io.gml;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.layout.LayoutContext;

/**
 * A file format: reads a graph from a stream or a file and writes it to a stream.
 */
public abstract class FileFormat {

  /**
   * Returns the name of this format.
   */
  public abstract String getFormatName();

  /**
   * Returns the file name extension of this format, without the dot.
   */
  public abstract String getFileExtension();

  /**
   * Adds the graph read from the stream to the given graph.
   */
  public abstract void read(LayoutContext graph, InputStream in) throws IOException;

  /**
   * Adds the graph read from the file to the given graph.
   */
  public abstract void readFile(LayoutContext graph, String filenameOrURL) throws IOException;

  /**
   * Writes the given graph to the stream.
   */
  public abstract void write(LayoutContext graph, OutputStream out) throws IOException;
}
