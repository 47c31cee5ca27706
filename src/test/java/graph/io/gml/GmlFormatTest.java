/*
 * Checks GmlFormat, which writes a LayoutContext as GML text and reads it back. Most tests write a
 * graph to a string, parse that string into a fresh graph and compare parts; the lists built by
 * nodes and edges match elements by position, so the tests rely on reading keeping the written
 * order. Other tests cover readFile's URL and error handling, hex colour text, the static builder
 * and writer factories, skipped unknown sections and an edge that names a missing node id.
 */
package graph.io.gml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.layout.ArrowType;
import app.layout.EdgeRealizer;
import app.layout.LayoutContext;
import app.layout.LineStyle;
import app.layout.NodeRealizer;
import app.layout.ProfiledEdgeRealizer;
import app.layout.Walker;
import graph.io.gml.core.CompositeBuilder;
import graph.io.gml.core.GraphBuilder;
import graph.layout.ArcPath;
import graph.layout.BezierPath;
import graph.layout.PolylinePath;
import graph.layout.QuadCurvePath;
import graph.layout.SplinePath;

class GmlFormatTest {
    /**
     * Externalizable needs a public class with a public no-argument constructor, which this static
     * nested class has implicitly; its empty bodies matter only as a class name outside the serial
     * filter.
     */
    public static class Probe implements Externalizable {
        public void writeExternal(ObjectOutput out) {
        }

        public void readExternal(ObjectInput in) {
        }
    }


    /**
     * Builds three nodes, one labelled with quotes and an ampersand and b filled with alpha 128,
     * and two edges: the first sets bends, both arrows, line style, colour and label, and the
     * second keeps the defaults for comparison.
     */
    private static LayoutContext sample() {
        LayoutContext graph = new LayoutContext();
        Node a = graph.createSizedNode(10, 20, 30, 40, "a \"quoted\" & b");
        Node b = graph.createSizedNode(200, 20, 50, 30, "b");
        Node c = graph.createSizedNode(100, 150, 60, 60, "c");
        graph.getNodeRealizerOf(a).setFillColor(Color.red);
        graph.getNodeRealizerOf(b).setFillColor(new Color(1, 2, 3, 128));
        graph.getNodeRealizerOf(c).setFillColor(Color.green);
        EdgeRealizer r = graph.getEdgeRealizerOf(graph.createDefaultEdge(a, b));
        r.addBend(60, 100);
        r.addBend(180, 100);
        r.setSourceArrow(ArrowType.DIAMOND);
        r.setTargetArrow(ArrowType.WHITE_DELTA);
        r.setLineStyle(LineStyle.create(2, (byte) 1));
        r.setLineColor(Color.blue);
        r.setLabelText("ab");
        graph.createDefaultEdge(b, c);
        return graph;
    }

    private static String write(LayoutContext graph) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new GmlFormat().write(graph, out);
        // toString here and getBytes in read both use the platform charset, so the text passes
        // between them unchanged.
        return out.toString();
    }

    private static LayoutContext read(String gml) throws IOException {
        LayoutContext graph = new LayoutContext();
        new GmlFormat().read(graph, new ByteArrayInputStream(gml.getBytes()));
        return graph;
    }

    private static List<NodeRealizer> nodes(LayoutContext graph) {
        List<NodeRealizer> result = new ArrayList<>();
        for (EdgeCursor c = graph.getNodeCursor(); c.ok(); c.next()) {
            result.add(graph.getNodeRealizerOf(c.node()));
        }
        return result;
    }

    private static List<Edge> edges(LayoutContext graph) {
        List<Edge> result = new ArrayList<>();
        for (EdgeIterator c = graph.getEdgeIterator(); c.ok(); c.next()) {
            result.add(c.edge());
        }
        return result;
    }

    @Test
    void writtenGraphReadsBackTheSame() throws IOException {
        LayoutContext original = sample();
        LayoutContext copy = read(write(original));

        List<NodeRealizer> expected = nodes(original);
        List<NodeRealizer> actual = nodes(copy);
        assertEquals(3, actual.size());
        // Nodes are compared by index, which works only because reading keeps the written node
        // order.
        for (int i = 0; i < 3; i++) {
            NodeRealizer e = expected.get(i);
            NodeRealizer a = actual.get(i);
            assertEquals(e.getLabelText(), a.getLabelText());
            assertEquals(e.getX(), a.getX());
            assertEquals(e.getY(), a.getY());
            assertEquals(e.getWidth(), a.getWidth());
            assertEquals(e.getHeight(), a.getHeight());
            assertEquals(e.getFillColor(), a.getFillColor());
        }

        List<Edge> edges = edges(copy);
        assertEquals(2, edges.size());
        EdgeRealizer r = copy.getEdgeRealizerOf(edges.get(0));
        // The first edge's source label comes back with its quotes and ampersand intact.
        assertEquals("a \"quoted\" & b", copy.getNodeLabel(edges.get(0).getSource()));
        assertEquals("b", copy.getNodeLabel(edges.get(0).getTarget()));
        assertEquals("ab", r.getLabelText());
        assertEquals(2, r.bendCount());
        Walker bends = r.bends();
        assertEquals(60, bends.bend().getX());
        assertEquals(100, bends.bend().getY());
        bends.next();
        assertEquals(180, bends.bend().getX());
        assertSame(ArrowType.DIAMOND, r.getSourceArrow());
        assertSame(ArrowType.WHITE_DELTA, r.getTargetArrow());
        // The LineStyle.create(2, 1) set in sample reads back as width 2 and type 1.
        assertEquals(1, r.getLineStyle().getType());
        assertEquals(2, r.getLineStyle().getLineWidth());
        assertEquals(Color.blue, r.getLineColor());

        // The default edge comes back with no bends, no label, no arrow and line type 0.
        EdgeRealizer plain = copy.getEdgeRealizerOf(edges.get(1));
        assertEquals("c", copy.getNodeLabel(edges.get(1).getTarget()));
        assertEquals(0, plain.bendCount());
        assertEquals(0, plain.labelCount());
        assertSame(ArrowType.NONE, plain.getSourceArrow());
        assertEquals(0, plain.getLineStyle().getType());
    }

    @Test
    void readFileSetsTheUrlOnlyWhenTheFileIsRead(@TempDir Path dir) throws IOException {
        Path file = dir.resolve("g.gml");
        Files.writeString(file, write(sample()));
        LayoutContext graph = new LayoutContext();
        new GmlFormat().readFile(graph, file.toString());
        // A successful readFile sets the graph's URL to the file's URI.
        assertEquals(file.toUri().toURL(), graph.getUrl());
        assertEquals(3, graph.getNodeCount());

        URL before = graph.getUrl();
        assertThrows(IOException.class, () -> new GmlFormat().readFile(graph, dir.resolve("none.gml").toString()));
        // A missing file throws and leaves the URL from the earlier read untouched.
        assertEquals(before, graph.getUrl());

        Path broken = dir.resolve("broken.gml");
        Files.writeString(broken, "graph [ node [ id 0 ]");
        IOException e = assertThrows(IOException.class, () -> new GmlFormat().readFile(graph, broken.toString()));
        assertEquals("GML line 1: unclosed section", e.getMessage());
        assertEquals(before, graph.getUrl());
    }

    @Test
    void colorsAreHexTextWithAlphaWhenNotOpaque() {
        // Opaque colours print as #RRGGBB; otherwise two more digits give the alpha, so 128 is
        // written as 80.
        assertEquals("#010203", GmlFormat.colorToString(new Color(1, 2, 3)));
        assertEquals("#01020380", GmlFormat.colorToString(new Color(1, 2, 3, 128)));
        assertEquals(new Color(1, 2, 3), GmlFormat.stringToColor("#010203"));
        assertEquals(new Color(1, 2, 3, 128), GmlFormat.stringToColor("#01020380"));
        // Text that is not a hex colour yields black rather than an error.
        assertEquals(Color.black, GmlFormat.stringToColor("red"));
    }

    @Test
    void customFactoriesAreUsedByReadAndWrite() throws IOException {
        List<String> read = new ArrayList<>();
        try {
            // The factories are static, so the finally block resets both to null for later tests;
            // after that, getFactory gives back a GraphBuilder.
            GmlFormat.setFactory(graph -> {
                CompositeBuilder root = new CompositeBuilder() {
                    public void attribute(String key, Object value) {
                        // Records each key and value it is given, which is why reading "nodes 3"
                        // leaves the graph with no nodes.
                        read.add(key + "=" + value);
                    }
                };
                return root;
            });
            // The writer emits only the node count, so the whole output is the line "nodes 3".
            GmlFormat.setWriterFactory(() -> (graph, writer) -> writer.attribute("nodes", ((LayoutContext) graph).getNodeCount()));

            assertEquals("nodes 3" + System.lineSeparator(), write(sample()));
            LayoutContext graph = read("nodes 3");
            assertEquals(List.of("nodes=3"), read);
            assertEquals(0, graph.getNodeCount());
        } finally {
            GmlFormat.setFactory(null);
            GmlFormat.setWriterFactory(null);
        }
        assertEquals(GraphBuilder.class, GmlFormat.getFactory().getClass());
    }

    @Test
    void edgeKindsAndTheirPartsReadBack() throws IOException {
        LayoutContext graph = new LayoutContext();
        Node a = graph.createSizedNode(0, 0, 10, 10, "a");
        Node b = graph.createSizedNode(100, 0, 10, 10, "b");
        ArcPath arc = new ArcPath();
        arc.setArcType((byte) 1);
        arc.setArcHeight(5);
        arc.setArcRatio(0.5);
        graph.createEdgeWithRealizer(a, b, arc);
        QuadCurvePath quad = new QuadCurvePath();
        quad.setStraightness(0.25);
        graph.createEdgeWithRealizer(a, b, quad);
        PolylinePath polyline = new PolylinePath();
        polyline.setSmoothBends(true);
        polyline.setReversedPathRendering(true);
        polyline.setTargetArrow(ArrowType.CROSS);
        graph.createEdgeWithRealizer(a, b, polyline);
        graph.createEdgeWithRealizer(a, b, new BezierPath());
        graph.createEdgeWithRealizer(a, b, new SplinePath());
        ProfiledEdgeRealizer profiled = new ProfiledEdgeRealizer();
        profiled.setUserData(7);
        profiled.setStyleProperty("dash", 2.5);
        profiled.setStyleProperty("flavor", DataFlavor.stringFlavor);
        graph.createEdgeWithRealizer(a, b, profiled);
        // Creates the "gml" profile in the shared registry so that profiled can be bound to it;
        // the finally block removes it again.
        ProfiledEdgeRealizer.getRegistry().populateProfile("gml", ProfiledEdgeRealizer.getRegistry().createDefaultProfiles());
        try {
            ProfiledEdgeRealizer.getRegistry().bindProfile(profiled, "gml");
            LayoutContext copy = read(write(graph));
            // Edges come back in creation order, so index 0 is the arc and index 5 the profiled
            // edge.
            List<EdgeRealizer> r = edges(copy).stream().map(copy::getEdgeRealizerOf).toList();
            ArcPath arcCopy = assertInstanceOf(ArcPath.class, r.get(0));
            // The byte arc type is widened to double so it fits in one list with the height and
            // ratio.
            assertEquals(List.of(1.0, 5.0, 0.5), List.of((double) arcCopy.getArcType(), arcCopy.getArcHeight(), arcCopy.getArcRatio()));
            assertEquals(0.25, assertInstanceOf(QuadCurvePath.class, r.get(1)).getStraightness());
            assertTrue(assertInstanceOf(PolylinePath.class, r.get(2)).isSmoothBends());
            assertTrue(r.get(2).isReversedPathRendering());
            assertSame(ArrowType.CROSS, r.get(2).getTargetArrow());
            assertInstanceOf(BezierPath.class, r.get(3));
            assertInstanceOf(SplinePath.class, r.get(4));
            ProfiledEdgeRealizer profiledCopy = assertInstanceOf(ProfiledEdgeRealizer.class, r.get(5));
            assertEquals("gml", profiledCopy.getConfigName());
            assertEquals(7, profiledCopy.getUserData());
            // The style properties, a double and a DataFlavor, compare equal after the round trip.
            assertEquals(profiled.getStyleProperties(), profiledCopy.getStyleProperties());

            // A file may name only classes that the serial filter allows, by default the JDK's.
            profiled.setStyleProperty("probe", new Probe());
            copy = read(write(graph));
            profiledCopy = (ProfiledEdgeRealizer) copy.getEdgeRealizerOf(edges(copy).get(5));
            // The Probe property comes back under its key with a null value instead of failing the
            // read.
            assertTrue(profiledCopy.getStyleProperties().contains(new SimpleEntry<>("probe", null)));
        } finally {
            ProfiledEdgeRealizer.getRegistry().removeProfile("gml");
        }
    }

    @Test
    void sectionsWithoutBuilderAreReadAndDropped() throws IOException {
        // Creator, the extra section with its nested deep section and the empty unknown section
        // have no builder, so they are parsed and skipped, while the node's label and graphics are
        // used.
        LayoutContext graph = read("Creator \"x\" graph [ directed 1 extra [ deep [ a 1 ] ] "
                + "node [ id 7 label \"n\" unknown [ ] graphics [ x 10 y 20 w 4 h 6 ] ] ]");
        List<NodeRealizer> nodes = nodes(graph);
        assertEquals(1, nodes.size());
        assertEquals("n", nodes.get(0).getLabelText());
        assertEquals(10, nodes.get(0).getCenterX());
        // x and y are read as the centre: the centre x stays 10, and the top y is 20 minus half
        // the height of 6, which is 17.
        assertEquals(17, nodes.get(0).getY());
    }

    @Test
    void edgeToAnUnknownNodeIdFails() {
        IOException e = assertThrows(IOException.class,
                () -> read("graph [ node [ id 1 ] edge [ source 1 target 2 ] ]"));
        // Only id 1 exists, so target 2 makes the read fail with a message naming the end and the
        // id.
        assertEquals("edge target 2 is no node id", e.getMessage());
    }
}
