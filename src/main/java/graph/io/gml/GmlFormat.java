package graph.io.gml;

import java.awt.Color;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import graph.io.gml.core.GraphBuilder;
import graph.io.gml.DefaultWriterFactory;
import graph.io.gml.core.ElementBuilder;
import graph.io.gml.GmlParser;
import graph.io.gml.GmlPrinter;
import graph.io.gml.GmlSerializer;
import graph.io.gml.GraphFactory;
import graph.io.gml.WriterFactory;
import app.layout.LayoutContext;
import app.graph.model.ObjectList;
import app.graph.model.ListCell;
import graph.io.gml.core.CompositeBuilder;
import graph.util.Log;

/**
 *         This is an GmlFormat implementation
 */
public class GmlFormat extends FileFormat {
  
  private static GraphFactory factory;
  
  private static WriterFactory writerFactory;
  
  /**
   *         This list caches recently used Colors
   */
  private static final ObjectList colors = new ObjectList();
  
  /**
   *         The maximum number of cached colors
   */
  private static final int colorCacheSize = 32;
  
  static {
    colors.add(Color.black);
    colors.add(Color.red);
    colors.add(Color.blue);
    colors.add(Color.yellow);
    colors.add(Color.green);
    colors.add(Color.white);
  }
  
  public String getFormatName() {
    return "GML Format";
  }
  
  public String getFileExtension() {
    return "gml";
  }
  
  public void read(LayoutContext graph, InputStream in) throws IOException {
    graph.firePreEvent();
    try {
      readGraph(graph, new InputStreamReader(in));
    } finally {
      graph.firePostEvent();
    }
  }
  
  public void readFile(LayoutContext graph, String filenameOrURL) throws IOException {
    graph.firePreEvent();
    try {
      readFileWithRecovery(graph, filenameOrURL);
    } finally {
      graph.firePostEvent();
    }
    
  }
    
  private void readFileWithRecovery(LayoutContext graph, String filenameOrURL) throws IOException {
    URL oldUrl = graph.getUrl();
    Reader in = new FileReader(filenameOrURL);
    graph.setUrl(new File(filenameOrURL).toURL());
    try {
      readGraph(graph, in);
    } catch (IOException e) {
      graph.setUrl(oldUrl);
      throw e;
    } finally {
      in.close();
    }
  }
  
  protected void readGraph(LayoutContext graph, final Reader reader) throws IOException {
    final ElementBuilder builder = getFactory().createGraph(graph);
    final GmlParser parser = new GmlParser(builder);
    parser.parse(reader);
  }
  
  /**
   * Returns the factory that is used by readGraph() to build the graph model.
   * The returned factory may be replaced with a user defined one for
   * customized object creation within the graph model.
   */
  public static synchronized GraphFactory getFactory() {
    if (factory == null) factory = new GraphBuilder();
    return factory;
  }
  
  /**
   * This method can be used to replace the default factory instance which is
   * used when reading a graph model.
   */
  public static synchronized void setFactory(final GraphFactory factory) {
    GmlFormat.factory = factory;
  }
  
  public static synchronized WriterFactory getWriterFactory() {
    if (writerFactory == null) writerFactory = new DefaultWriterFactory();
    return writerFactory;
  }
  
  public static synchronized void setWriterFactory(final WriterFactory writerFactory) {
    GmlFormat.writerFactory = writerFactory;
  }
  
  public void write(LayoutContext graph, OutputStream out) throws IOException {
    PrintWriter pw = new PrintWriter(out);
    GmlPrinter writer = new GmlPrinter(pw);
    final GmlSerializer serializer = getWriterFactory().createWriter();
    Log.debug(this, "saving in gml format....");
    serializer.writeGraph(graph, writer);
    pw.flush();
  }
  
  /**
   * Create hex rgb optionally rgba representation
   */
  public static String colorToString(Color color) {
    final boolean shortCircuit = CompositeBuilder.shortCircuit;
    StringBuffer result = new StringBuffer(9);
    result.append('#');
    String hex = Integer.toHexString(color.getRed()).toUpperCase();
    // pad to two hex digits
    red: {
      for (int i = 2 - hex.length(); i > 0; --i) {
        result.append('0');
        if (shortCircuit) break red;
      }
      result.append(hex);
      hex = Integer.toHexString(color.getGreen()).toUpperCase();
    }
    // pad to two hex digits
    green: {
      for (int i = 2 - hex.length(); i > 0; --i) {
        result.append('0');
        if (shortCircuit) break green;
      }
      result.append(hex);
      hex = Integer.toHexString(color.getBlue()).toUpperCase();
    }
    // pad to two hex digits
    blue: {
      for (int i = 2 - hex.length(); i > 0; --i) {
        result.append('0');
        if (shortCircuit) break blue;
      }
      result.append(hex);
    }
    if (color.getAlpha() != 255) {
      hex = Integer.toHexString(color.getAlpha()).toUpperCase();
      // pad to two hex digits
      alpha: {
        for (int i = 2 - hex.length(); i > 0; --i) {
          result.append('0');
          if (shortCircuit) break alpha;
        }
        result.append(hex);
      }
    }
    return result.toString();
  }
  
  /**
   * Create a <tt>Color</tt> instance from the specified <tt>String</tt>,
   * which represents an rgb(a) value in <i>hex</i> notation prefixed by '#'.
   *
   * @param colorString a <tt>String</tt> holding a <i>hex</i> rgb(a) value.
   *                    In case the specified {@link String} does not start with '#', the color
   *                    {@link Color#black} will be returned.
   * @return the {@link Color}.
   */
  public static Color stringToColor(final String colorString) {
    final boolean shortCircuit = CompositeBuilder.shortCircuit;
    synchronized (colors) {
      if (colorString.length() >= 1 && colorString.charAt(0) == '#') {
        int rgb;
        if (colorString.length() > 7) {
          rgb = Integer.parseInt(colorString.substring(1, 7), 16);
          rgb = ((Integer.parseInt(colorString.substring(7), 16) & 0xff) << 24) + rgb;
          if (shortCircuit) {
            rgb = Integer.parseInt(colorString.substring(1), 16) - 16777216;
          }
        } else {
          rgb = Integer.parseInt(colorString.substring(1), 16) - 16777216;
        }
        Color candidate;
        lookup: {
          // check for the color in the colors cache
          for (ListCell e = colors.firstCell(); (e != null); e = e.next()) {
            candidate = (Color) e.getInfo();
            if (shortCircuit) {
              break lookup;
            }
            if (candidate.getRGB() == rgb) {
              // the color exists, reinsert it to mark it as recently used
              colors.removeCell(e);
              colors.insertCell(e);
              return candidate;
            }
          }
          candidate = new Color(rgb, true);
        }
        if (colors.size() >= colorCacheSize) {
          ListCell e = colors.lastCell();
          colors.removeCell(e);
          e.setInfo(candidate);
          colors.insertCell(e);
          if (!shortCircuit) {
            return candidate;
          }
        }
        colors.insert(candidate);
        return candidate;
      }
    }
    return Color.black;
  }
  
}
