/*
 * Round-trips graphs through GraphMLSerializer: each test builds a LayoutContext, writes it to a
 * UTF-8 string, inspects the XML with a namespace-aware DOM parser, and reads it into a new
 * LayoutContext to compare. The nodes and edges helpers list a graph's elements in cursor order,
 * and the tests use the same positions in the read copy. Realizer graphics, typed numbers, ports,
 * group hierarchies, route profiles, post-processors, added readers and writers, table label
 * models, reversed paths and the errors for bad input are each covered.
 */
package app.graphml.io.internal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.geom.Rectangle2D;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Graph;
import app.graph.model.Node;
import app.graph.model.NodeChange;
import app.layout.ArrowType;
import app.layout.BendFactory;
import app.layout.DefaultNodeRealizer;
import app.layout.EdgeRealizer;
import app.layout.ExtendedBendPath;
import app.layout.GenericNodeRealizer;
import app.layout.GroupNodeRealizer;
import app.layout.Item;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;
import app.layout.ProfiledEdgeRealizer;
import app.layout.RouteProfileRegistry;
import app.layout.grouping.GroupIndex;
import app.layout.tree.Group;
import app.layout.tree.GroupResolver;
import app.layout.tree.Leaf;
import app.layout.tree.LeafResolver;
import app.layout.tree.PagedSelection;
import graph.layout.PolylinePath;
import q.module.Module;
import q.o.u.GraphMLHandler;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteException;
import q.o.u.y.WriterConfig;
import q.option.OptionSet;

class GraphMLSerializerTest {
    /**
     * Namespace of the graphics elements such as ShapeNode and PolyLineEdge; graphml elements such
     * as node, edge and port use GraphMLHandler.NAMESPACE.
     */
    private static final String NS_G = Elements.NAMESPACE;

    /** A post-processor module for job 4. */
    static class Layouter implements Module {
        private final OptionSet options = new OptionSet("Opts");

        public OptionSet getOptions() {
            return options;
        }
    }

    /**
     * Serializable, but its class lies outside java.*, so a filter that admits only java.**
     * classes turns it away.
     */
    static class Probe implements Serializable {
    }

    /**
     * Decodes the written bytes as UTF-8.
     */
    private static String write(GraphMLHandler handler, Graph graph) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        handler.write(graph, out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Reads into the given graph and returns it, so a caller can attach a GroupIndex to the graph
     * first.
     */
    private static LayoutContext read(GraphMLHandler handler, String xml, LayoutContext graph) throws IOException {
        handler.read(graph, new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
        return graph;
    }

    /**
     * Namespace awareness is needed for getElementsByTagNameNS to match by namespace.
     */
    private static Document parse(String xml) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Sized from getNodeCount and filled in cursor order; tests expect the copy's nodes in the
     * order they were written.
     */
    private static Node[] nodes(Graph graph) {
        Node[] nodes = new Node[graph.getNodeCount()];
        int i = 0;
        for (EdgeCursor c = graph.getNodeCursor(); c.ok(); c.next()) {
            nodes[i++] = c.node();
        }
        return nodes;
    }

    private static Edge[] edges(Graph graph) {
        Edge[] edges = new Edge[graph.getEdgeCount()];
        int i = 0;
        for (EdgeIterator c = graph.getEdgeIterator(); c.ok(); c.next()) {
            edges[i++] = c.edge();
        }
        return edges;
    }

    /**
     * Location (x, 20) and size 30 + x by 40, so x = 100 gives the bounds 100, 20, 130, 40 checked
     * below.
     */
    private static Node shapeNode(LayoutContext graph, double x, Color fill, String label) {
        DefaultNodeRealizer r = new DefaultNodeRealizer();
        r.setLocation(x, 20);
        r.setSize(30 + x, 40);
        r.setFillColor(fill);
        r.setLabelText(label);
        return graph.createNode(r);
    }

    @Test
    void writesAndReadsNodesAndEdgesWithTheirGraphics() throws Exception {
        LayoutContext graph = new LayoutContext();
        Node a = shapeNode(graph, 0, Color.red, "A");
        // Alpha 4 checks that transparency survives.
        Node b = shapeNode(graph, 100, new Color(1, 2, 3, 4), "B");
        Node c = shapeNode(graph, 200, Color.blue, "C");
        PolylinePath bent = new PolylinePath();
        bent.addBend(50, 60);
        bent.addBend(70, 80);
        bent.setSourceArrow(ArrowType.DIAMOND);
        bent.setTargetArrow(ArrowType.STANDARD);
        bent.setLabelText("ab");
        graph.createEdgeWithRealizer(a, b, bent);
        // the graph's default edge realizer is written as a polyline too
        graph.getEdgeRealizerOf(graph.createDefaultEdge(b, c)).addBend(5, 7);
        String xml = write(new GraphMLSerializer(), graph);
        Document doc = parse(xml);
        assertEquals(GraphMLHandler.NAMESPACE, doc.getDocumentElement().getNamespaceURI());
        // Both graphics keys must be declared.
        assertTrue(xml.contains(Elements.KEY_TYPE + "=\"nodegraphics\"") && xml.contains(Elements.KEY_TYPE + "=\"edgegraphics\""));
        assertEquals(3, doc.getElementsByTagNameNS(NS_G, "ShapeNode").getLength());
        assertEquals(2, doc.getElementsByTagNameNS(NS_G, "PolyLineEdge").getLength());
        LayoutContext copy = read(new GraphMLSerializer(), xml, new LayoutContext());
        Node[] nodes = nodes(copy);
        assertEquals(3, nodes.length);
        NodeRealizer second = copy.getNodeRealizerOf(nodes[1]);
        assertSame(DefaultNodeRealizer.class, second.getClass());
        // Realizer class, bounds, fill colour and label all survive for the middle node.
        assertEquals(new Rectangle2D.Double(100, 20, 130, 40), second.snapshotBounds());
        assertEquals(new Color(1, 2, 3, 4), second.getFillColor());
        assertEquals("B", second.getLabelText());
        assertEquals(Color.blue, copy.getNodeRealizerOf(nodes[2]).getFillColor());
        Edge[] edges = edges(copy);
        assertEquals(2, edges.length);
        // Edge ends map to read nodes by position: the first edge starts at the first node, the
        // second ends at the third.
        assertSame(nodes[0], edges[0].getSource());
        assertSame(nodes[2], edges[1].getTarget());
        EdgeRealizer r = copy.getEdgeRealizerOf(edges[0]);
        assertSame(PolylinePath.class, r.getClass());
        assertEquals(2, r.bendCount());
        // The second bend keeps its coordinates, and both arrow types come back as the same
        // constants.
        assertEquals(70, r.getBend(1).getX());
        assertEquals(80, r.getBend(1).getY());
        assertSame(ArrowType.DIAMOND, r.getSourceArrow());
        assertSame(ArrowType.STANDARD, r.getTargetArrow());
        assertEquals("ab", r.getLabelText());
        // The bend added to the default edge.
        assertEquals(7, copy.getEdgeRealizerOf(edges[1]).getBend(0).getY());
    }

    @Test
    void writesNumbersAsTypedPrimitivesAndReadsThemBack() throws Exception {
        LayoutContext graph = new LayoutContext();
        Node a = graph.createDefaultNode();
        Node b = graph.createDefaultNode();
        DataMap weights = new DataMap();
        // A short, an int and a double, so each of the three number element types appears once.
        weights.set(a, (short) 7);
        weights.set(b, 42);
        weights.set(graph, 2.5);
        graph.setAttributeMap("weight", weights);

        String xml = write(new GraphMLSerializer(), graph);

        Document doc = parse(xml);
        // The wildcard namespace finds the element whatever namespace it was written in.
        assertEquals("7", doc.getElementsByTagNameNS("*", "Int16").item(0).getTextContent());
        assertEquals("42", doc.getElementsByTagNameNS("*", "Int32").item(0).getTextContent());
        assertEquals("2.5", doc.getElementsByTagNameNS("*", "Double").item(0).getTextContent());
        LayoutContext copy = read(new GraphMLSerializer(), xml, new LayoutContext());
        assertEquals(Set.of("weight"), copy.getAttributeMapKeys());
        DataMap values = (DataMap) copy.getAttributeMap("weight");
        // (short) 7 boxes to Short, so this also checks the type read back, not only the number.
        assertEquals((short) 7, values.get(nodes(copy)[0]));
        assertEquals(42, values.get(nodes(copy)[1]));
        assertEquals(2.5, values.get(copy));
    }

    @Test
    void rejectsANonNumberOrElementContentInANumberElement() throws Exception {
        LayoutContext graph = new LayoutContext();
        DataMap values = new DataMap();
        values.set(graph.createDefaultNode(), 42);
        graph.setAttributeMap("count", values);
        String xml = write(new GraphMLSerializer(), graph);

        // 4x2 is no int; the message names the type element with a namespace prefix of word
        // characters.
        GraphMLParseException notANumber = assertThrows(GraphMLParseException.class,
                () -> read(new GraphMLSerializer(), xml.replace(">42<", ">4x2<"), new LayoutContext()));
        assertTrue(notANumber.getMessage().matches("Invalid content for \\w+:Int32: 4x2"), notANumber.getMessage());
        GraphMLParseException element = assertThrows(GraphMLParseException.class,
                () -> read(new GraphMLSerializer(), xml.replace(">42<", "><x/><"), new LayoutContext()));
        assertTrue(element.getMessage().matches("Invalid content for \\w+:Int32\\."), element.getMessage());
    }

    @Test
    void writesPortsAndAttachesThemAgainOnReadingAndKeepsGroupNodes() throws Exception {
        LayoutContext graph = new LayoutContext();
        GroupIndex index = new GroupIndex(graph);
        Node a = graph.createDefaultNode();
        Node b = graph.createDefaultNode();
        // Makes a a group node without members; the copy must again report it as a group node.
        index.addRoot(new NodeChange(), a);
        BendFactory left = new BendFactory(5, -5);
        BendFactory right = new BendFactory(-3, 4);
        right.setUserData("tag");
        // a gets ports p0 at (1, 1) and p1 = left, and right is b's only port, p0; hence the edge
        // names p1 and p0, as port ids count per node.
        graph.getNodeRealizerOf(a).addPort(new BendFactory(1, 1));
        graph.getNodeRealizerOf(a).addPort(left);
        graph.getNodeRealizerOf(b).addPort(right);
        PolylinePath realizer = new PolylinePath();
        graph.createEdgeWithRealizer(a, b, realizer);
        BendFactory.setSourcePort(left, realizer);
        BendFactory.setTargetPort(right, realizer);

        String xml = write(new GraphMLSerializer(), graph);

        Document doc = parse(xml);
        // One port element per port: two on a, one on b.
        assertEquals(3, doc.getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "port").getLength());
        Element edge = (Element) doc.getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "edge").item(0);
        assertEquals("p1", edge.getAttribute("sourceport"));
        assertEquals("p0", edge.getAttribute("targetport"));
        LayoutContext copy = new LayoutContext();
        // The index is made before the read, and group state is then checked through it.
        GroupIndex copyIndex = new GroupIndex(copy);
        read(new GraphMLSerializer(), xml, copy);
        Node[] nodes = nodes(copy);
        assertTrue(copyIndex.isGroupNode(nodes[0]));
        assertFalse(copyIndex.isGroupNode(nodes[1]));
        NodeRealizer first = copy.getNodeRealizerOf(nodes[0]);
        assertEquals(2, first.portCount());
        EdgeRealizer edgeRealizer = copy.getEdgeRealizerOf(edges(copy)[0]);
        BendFactory source = BendFactory.getSourcePort(edgeRealizer);
        // The edge's source port is the very port object the copy's node holds, not a separate
        // copy.
        assertSame(first.getPort(1), source);
        assertEquals(5, source.getX());
        assertEquals(-5, source.getY());
        BendFactory target = BendFactory.getTargetPort(edgeRealizer);
        assertSame(copy.getNodeRealizerOf(nodes[1]).getPort(0), target);
        // String user data survives the round trip.
        assertEquals("tag", target.getUserData());

        // User data may be only of classes that the serial filter allows, by default the JDK's.
        right.setUserData(new Probe());
        // The write succeeds and the read fails, with the filter's REJECTED status in the message.
        GraphMLParseException refused = assertThrows(GraphMLParseException.class,
                () -> read(new GraphMLSerializer(), write(new GraphMLSerializer(), graph), new LayoutContext()));
        assertTrue(refused.getMessage().contains("REJECTED"), refused.getMessage());
    }

    @Test
    void writesGroupMembersAsNestedGraphsAndNamesOnlyPortsOfTheEdgeEndsNode() throws Exception {
        LayoutContext graph = new LayoutContext();
        GroupIndex index = new GroupIndex(graph);
        // The group node holds member; outside stays top-level.
        Node group = graph.createNode(new GroupNodeRealizer());
        Node member = graph.createDefaultNode();
        Node outside = graph.createDefaultNode();
        index.addRoot(new NodeChange(member), group);
        BendFactory own = new BendFactory(9, 9);
        // own is a port of the group; inner, added below, is a port of member.
        graph.getNodeRealizerOf(group).addPort(own);
        BendFactory inner = new BendFactory(-7, -7);
        graph.getNodeRealizerOf(member).addPort(inner);
        PolylinePath direct = new PolylinePath();
        // direct leaves the group through the group's own port.
        graph.createEdgeWithRealizer(group, outside, direct);
        BendFactory.setSourcePort(own, direct);
        // inter runs from group to outside in the graph but is registered as running from member,
        // with inner as its source port in the inter-edge data.
        Edge inter = graph.createEdgeWithRealizer(group, outside, new PolylinePath());
        index.register(inter, member, outside);
        index.getInterEdgeData(inter).setProperty("HierarchyManager.InterEdgeData.SOURCE_PORT", Map.of(member, inner));

        String xml = write(new GraphMLSerializer(), graph);

        Element groupNode = (Element) parse(xml).getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "node").item(0);
        // Members are written in a graph element nested inside the group's node element.
        assertEquals(1, groupNode.getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "graph").getLength());
        LayoutContext copy = new LayoutContext();
        GroupIndex copyIndex = new GroupIndex(copy);
        read(new GraphMLSerializer(), xml, copy);
        Node[] nodes = nodes(copy);
        // member is again a child of the group; outside has no parent.
        assertSame(nodes[0], copyIndex.getParent(nodes[1]));
        assertNull(copyIndex.getParent(nodes[2]));
        assertEquals(-7, copy.getNodeRealizerOf(nodes[1]).getPort(0).getX());
        BendFactory source = BendFactory.getSourcePort(copy.getEdgeRealizerOf(edges(copy)[0]));
        assertSame(copy.getNodeRealizerOf(nodes[0]).getPort(0), source);
        assertEquals(9, source.getX());
        // The inter edge gets no source port: inner is a port of member, not of the group its end
        // sits at.
        assertNull(BendFactory.getSourcePort(copy.getEdgeRealizerOf(edges(copy)[1])));
    }

    @Test
    void bindsAProfiledEdgeToItsProfileAgainWhenTheProfileIsRegistered() throws Exception {
        // The registry comes from a static getter, so the profile added here is removed again
        // after the round trip.
        RouteProfileRegistry registry = ProfiledEdgeRealizer.getRegistry();
        registry.populateProfile("Curvy", registry.createDefaultProfiles());
        LayoutContext graph = new LayoutContext();
        ProfiledEdgeRealizer curvy = new ProfiledEdgeRealizer();
        registry.bindProfile(curvy, "Curvy");
        graph.createEdgeWithRealizer(graph.createDefaultNode(), graph.createDefaultNode(), curvy);
        // A second edge keeps the default profile.
        graph.createEdgeWithRealizer(graph.createDefaultNode(), graph.createDefaultNode(), new ProfiledEdgeRealizer());

        LayoutContext copy = read(new GraphMLSerializer(), write(new GraphMLSerializer(), graph), new LayoutContext());
        registry.removeProfile("Curvy");

        // The first edge is bound to Curvy again on reading.
        assertEquals("Curvy", ((ProfiledEdgeRealizer) copy.getEdgeRealizerOf(edges(copy)[0])).getConfigName());
        // the default profile is not a registered name, so it is not bound again
        assertEquals("DEFAULT", ((ProfiledEdgeRealizer) copy.getEdgeRealizerOf(edges(copy)[1])).getConfigName());
    }

    @Test
    void writesPostProcessorsGivenAsAModuleOrAList() throws Exception {
        LayoutContext graph = new LayoutContext();
        Layouter layouter = new Layouter();
        layouter.getOptions().set("gap", 5);
        Object[] value = {layouter};
        // The map answers only for the graph itself; the one-element array lets the lambda see the
        // value reassigned below.
        graph.setAttributeMap(PostProcessorSerializer.PROCESSORS_KEY, element -> element == graph ? value[0] : null);

        String single = write(new GraphMLSerializer(), graph);
        // A list holding a non-module string and a second Layouter; two Processor elements result,
        // so the string is left out.
        value[0] = Arrays.asList(layouter, "not a module", new Layouter());
        String list = write(new GraphMLSerializer(), graph);

        assertTrue(single.contains(Elements.KEY_TYPE + "=\"postprocessors\""));
        NodeList processors = parse(single).getElementsByTagNameNS(NS_G, "Processor");
        assertEquals(1, processors.getLength());
        Element processor = (Element) processors.item(0);
        assertEquals(Layouter.class.getName(), processor.getAttribute("class"));
        Element option = (Element) processor.getElementsByTagNameNS(NS_G, "Option").item(0);
        assertEquals("gap", option.getAttribute("name"));
        // The integer option is written as the text 5.
        assertEquals("5", option.getAttribute("value"));
        assertEquals(2, parse(list).getElementsByTagNameNS(NS_G, "Processor").getLength());
    }

    @Test
    void refusesPostProcessorsOfAnotherType() {
        LayoutContext graph = new LayoutContext();
        // Every element maps to a string, which is neither module nor list.
        graph.setAttributeMap(PostProcessorSerializer.PROCESSORS_KEY, element -> "text");

        WriteException e = assertThrows(WriteException.class, () -> write(new GraphMLSerializer(), graph));
        // The exact message is checked.
        assertEquals("Value of PROCESSORS_DPKEY must be of type y.module.YModule or java.util.List", e.getMessage());
    }

    @Test
    void usesAddedWritersAndReadersBeforeTheDefaultOnesUntilRemoved() throws Exception {
        LayoutContext graph = new LayoutContext();
        shapeNode(graph, 10, Color.green, "A");
        GraphMLSerializer serializer = new GraphMLSerializer();
        // Writes DefaultNodeRealizer under the element name MarkedNode.
        ElementWriter marked = new AbstractNodeSerializer() {
            public String getElementName() {
                return "MarkedNode";
            }

            public Class getNodeClass() {
                return DefaultNodeRealizer.class;
            }
        };
        // Turns a ShapeNode element into a GenericNodeRealizer and returns null for any other
        // element.
        ElementReader generic = (element, context) -> Elements.is(element, "ShapeNode", NS_G)
                ? new GenericNodeRealizer() : null;

        // Writes with the added writer, then again after removing it: the first output has
        // MarkedNode and no ShapeNode, the second ShapeNode again.
        serializer.addWriter(marked);
        String markedXml = write(serializer, graph);
        serializer.removeWriter(marked);
        String shapeXml = write(serializer, graph);
        // Likewise the added reader wins over the default ShapeNode reading only until removed.
        serializer.addReader(generic);
        LayoutContext withReader = read(serializer, shapeXml, new LayoutContext());
        serializer.removeReader(generic);
        LayoutContext withoutReader = read(serializer, shapeXml, new LayoutContext());

        assertEquals(1, parse(markedXml).getElementsByTagNameNS(NS_G, "MarkedNode").getLength());
        assertEquals(0, parse(markedXml).getElementsByTagNameNS(NS_G, "ShapeNode").getLength());
        assertEquals(1, parse(shapeXml).getElementsByTagNameNS(NS_G, "ShapeNode").getLength());
        assertSame(GenericNodeRealizer.class, withReader.getNodeRealizerOf(nodes(withReader)[0]).getClass());
        assertSame(DefaultNodeRealizer.class, withoutReader.getNodeRealizerOf(nodes(withoutReader)[0]).getClass());
        // Null is refused for both writers and readers.
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> serializer.addWriter(null));
        assertEquals("serializer may not be null", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> serializer.addReader(null));
    }

    @Test
    void namesTableColumnsAndRowsAndResolvesTheLabelModelParameters() throws Exception {
        LayoutContext graph = new LayoutContext();
        PagedSelection table = new PagedSelection();
        // Adds a second top-level group of width 25 with one nested group of width 12, and gives
        // leaf 0 one child.
        table.getBranch().addGroup(new Group());
        table.getBranch().groupAt(1).setWidth(25);
        table.getBranch().groupAt(1).addGroup(new Group());
        table.getBranch().groupAt(1).groupAt(0).setWidth(12);
        table.getBranch().leafAt(0).addChild(new Leaf());
        Item columnLabel = new Item("second column");
        table.addLabel(columnLabel);
        columnLabel.setAnchor(new GroupResolver(), table.getBranch().groupAt(1));
        Item rowLabel = new Item("row");
        table.addLabel(rowLabel);
        rowLabel.setAnchor(new LeafResolver(), table.getBranch().leafAt(0));
        graph.createNode(table);

        String xml = write(new GraphMLSerializer(), graph);

        Document doc = parse(xml);
        // The second Column element has id column_1, and the label anchored to groupAt(1) refers
        // to that id.
        assertEquals("column_1", ((Element) doc.getElementsByTagNameNS(NS_G, "Column").item(1)).getAttribute("id"));
        assertEquals("column_1", ((Element) doc.getElementsByTagNameNS(NS_G, "ColumnNodeLabelModelParameter")
                .item(0)).getAttribute("id"));
        // The label anchored to leafAt(0) refers to row_0.
        assertEquals("row_0", ((Element) doc.getElementsByTagNameNS(NS_G, "RowNodeLabelModelParameter")
                .item(0)).getAttribute("id"));
        LayoutContext copy = read(new GraphMLSerializer(), xml, new LayoutContext());
        PagedSelection read = (PagedSelection) copy.getNodeRealizerOf(nodes(copy)[0]);
        // Widths and nesting are restored.
        assertEquals(2, read.getBranch().groupCount());
        assertEquals(25, read.getBranch().groupAt(1).getWidth());
        assertEquals(12, read.getBranch().groupAt(1).groupAt(0).getWidth());
        assertEquals(1, read.getBranch().leafAt(0).childCount());
        assertTrue(read.getItem(0).getAnchor() instanceof GroupResolver);
        // The anchors resolve to the very groups and leaves of the read table.
        assertSame(read.getBranch().groupAt(1), read.getItem(0).getValue());
        assertTrue(read.getItem(1).getAnchor() instanceof LeafResolver);
        assertSame(read.getBranch().leafAt(0), read.getItem(1).getValue());
        GraphMLParseException e = assertThrows(GraphMLParseException.class, () -> read(new GraphMLSerializer(),
                xml.replace("RowNodeLabelModelParameter id=\"row_0\"", "RowNodeLabelModelParameter id=\"row_9\""), new LayoutContext()));
        assertEquals("Unknown column or row row_9", e.getMessage());
    }

    @Test
    void marksAReversedPathOnceAndReadsTheMarkBack() throws Exception {
        LayoutContext graph = new LayoutContext();
        PolylinePath reversed = new PolylinePath();
        reversed.addBend(1, 2);
        reversed.addBend(3, 4);
        reversed.setReversedPathRendering(true);
        graph.createEdgeWithRealizer(graph.createDefaultNode(), graph.createDefaultNode(), reversed);

        String xml = write(new GraphMLSerializer(), graph);

        // Splitting with limit -1 keeps trailing empty parts, so parts minus one counts the
        // attribute's occurrences: exactly one.
        assertEquals(1, xml.split("reversedPathRendering=\"true\"", -1).length - 1);
        Element path = (Element) parse(xml).getElementsByTagNameNS(NS_G, "Path").item(0);
        // The mark sits on the Path element.
        assertEquals("true", path.getAttribute("reversedPathRendering"));
        LayoutContext copy = read(new GraphMLSerializer(), xml, new LayoutContext());
        assertTrue(copy.getEdgeRealizerOf(edges(copy)[0]).isReversedPathRendering());
    }

    @Test
    void skipsAnUnknownRealizerOnlyWhileUnknownRealizersAreIgnored() throws Exception {
        LayoutContext graph = new LayoutContext();
        graph.createEdgeWithRealizer(graph.createDefaultNode(), graph.createDefaultNode(), new ExtendedBendPath());
        // With setWriterProperties doing nothing, the write no longer skips the realizer that has
        // no writer.
        GraphMLSerializer strict = new GraphMLSerializer() {
            protected void setWriterProperties(Graph container, WriterConfig config) {
            }
        };

        String xml = write(new GraphMLSerializer(), graph);

        Element edge = (Element) parse(xml).getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "edge").item(0);
        // The default serializer writes the edge's data element without any child for
        // ExtendedBendPath.
        assertNull(Elements.first((Element) edge.getElementsByTagNameNS(GraphMLHandler.NAMESPACE, "data").item(0)));
        WriteException e = assertThrows(WriteException.class, () -> write(strict, graph));
        // The failing write names the realizer class.
        assertEquals("No writer for realizer app.layout.ExtendedBendPath", e.getMessage());
    }

    @Test
    void rejectsMalformedDocumentsAndEdgesToUnknownNodes() throws Exception {
        LayoutContext graph = new LayoutContext();
        graph.createDefaultEdge(graph.createDefaultNode(), graph.createDefaultNode());
        String xml = write(new GraphMLSerializer(), graph);

        // Dropping the closing root tag makes the document malformed.
        assertThrows(GraphMLParseException.class,
                () -> read(new GraphMLSerializer(), xml.replace("</graphml>", ""), new LayoutContext()));
        // The written edge targets n1; pointing it at n7, which no node has, fails with this
        // message.
        GraphMLParseException e = assertThrows(GraphMLParseException.class,
                () -> read(new GraphMLSerializer(), xml.replace("target=\"n1\"", "target=\"n7\""), new LayoutContext()));
        assertEquals("Unknown node n7", e.getMessage());
    }
}
