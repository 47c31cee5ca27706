package graph.io.gml;

import java.io.IOException;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;
import graph.io.gml.core.GmlWriter;

/**
 * The default writer factory: its serializer writes a whole graph as
 * {@code graph [ node [ id label graphics [ x y w h fill ] ] edge [ source target label graphics [ ... ] ] ]},
 * where x and y are the node centre and an edge's graphics are written by {@link GmlWriter}.
 */
public class DefaultWriterFactory implements WriterFactory {

  public GmlSerializer createWriter() {
    return new GraphWriter();
  }

  /**
   * Writes a LayoutContext; the node ids are the node indices, and the label is the text of
   * the first label, written when there is one.
   */
  private static class GraphWriter implements GmlSerializer {

    public void writeGraph(Object graphObj, GmlPrinter writer) throws IOException {
      LayoutContext graph = (LayoutContext) graphObj;
      writer.beginSection("graph");
      for (EdgeCursor c = graph.getNodeCursor(); c.ok(); c.next()) {
        Node node = c.node();
        NodeRealizer r = graph.getNodeRealizerOf(node);
        writer.beginSection("node");
        writer.attribute("id", node.getIndex());
        if (r.itemCount() > 0) {
          writer.attribute("label", r.getLabelText());
        }
        writer.beginSection("graphics");
        writer.attribute("x", r.getCenterX());
        writer.attribute("y", r.getCenterY());
        writer.attribute("w", r.getWidth());
        writer.attribute("h", r.getHeight());
        if (r.getFillColor() != null) {
          writer.attribute("fill", GmlFormat.colorToString(r.getFillColor()));
        }
        writer.endSection();
        writer.endSection();
      }
      GmlWriter pathWriter = new GmlWriter();
      for (EdgeIterator c = graph.getEdgeIterator(); c.ok(); c.next()) {
        Edge edge = c.edge();
        EdgeRealizer r = graph.getEdgeRealizerOf(edge);
        writer.beginSection("edge");
        writer.attribute("source", edge.getSource().getIndex());
        writer.attribute("target", edge.getTarget().getIndex());
        if (r.labelCount() > 0) {
          writer.attribute("label", r.getLabelText());
        }
        writer.beginSection("graphics");
        pathWriter.writeGraph(r, writer);
        writer.endSection();
        writer.endSection();
      }
      writer.endSection();
    }
  }
}
