/*
 * Paints a three-node, two-edge graph with GraphSvgPainter into an SvgGraphicsCopy, streams the
 * SVG to text and parses it back for the assertions. The painter subclass logs each hook call with
 * the number of text elements inside the element it got, so the log shows both the call order and
 * whether a label's text is already in place. Helpers reduce the parsed document to strings: group
 * ids with shape counts, text positions, and for each text its enclosing group plus any element a
 * label hook marked. Each mode is checked for where label texts land, the hook order, and that
 * labels stay unchanged.
 */
package app.graph.svg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Rectangle;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.graph.model.Edge;
import app.layout.EdgeLabel;
import app.layout.EdgeRealizer;
import app.layout.Item;
import app.layout.LayoutContext;
import app.layout.NodeRealizer;
import geom.Rect;

class GraphSvgPainterTest {
    /**
     * JUnit makes a new test instance per test method, so graph, painter and log start fresh in
     * each test.
     */
    private final LayoutContext graph = new LayoutContext();
    /**
     * Three 60 by 40 nodes at x 0, 100 and 200; b's label has a line break and so comes out as two
     * text elements.
     */
    private final app.graph.model.Node a = graph.createSizedNode(0, 0, 60, 40, "a");
    private final app.graph.model.Node b = graph.createSizedNode(100, 0, 60, 40, "two\nlines");
    private final app.graph.model.Node c = graph.createSizedNode(200, 0, 60, 40, "c");
    /**
     * Filled by the painter's hooks; a test clears it before each further export it checks.
     */
    private final List<String> log = new ArrayList<>();

    /**
     * Logs each hook with the number of text elements its element holds at that time; the label
     * hooks also mark their element with class="label".
     */
    private final GraphSvgPainter painter = new GraphSvgPainter() {
        protected void beginPaint() {
            log.add("begin");
        }

        // Logged as id:count, e.g. y.node.1:2 when both lines of b's label are already inside the
        // node's element.
        protected void paintNodeElement(app.graph.model.Node node, Element nodeElement) {
            log.add(nodeElement.getAttribute("id") + ":" + texts(nodeElement).size());
        }

        // The class mark lets textPlaces name the element this hook got; the count leaves that
        // element out, since getElementsByTagName searches only descendants.
        protected void paintNodeLabel(Item label, Element labelElement) {
            labelElement.setAttribute("class", "label");
            log.add(label.getText() + ":" + texts(labelElement).size());
        }

        protected void paintEdgeElement(Edge edge, Element edgeElement) {
            log.add(edgeElement.getAttribute("id") + ":" + texts(edgeElement).size());
        }

        protected void paintEdgeLabel(EdgeLabel label, Element labelElement) {
            labelElement.setAttribute("class", "label");
            log.add(label.getText() + ":" + texts(labelElement).size());
        }
    };

    /**
     * y.edge.0 runs from a to b with label e; y.edge.1 runs from b to c without a label, so it
     * logs 0 texts and no label hook entry appears for it.
     */
    GraphSvgPainterTest() {
        graph.getEdgeRealizerOf(graph.createDefaultEdge(a, b)).setLabelText("e");
        graph.createDefaultEdge(b, c);
    }

    /**
     * Collects every descendant text element in document order, not only direct children.
     */
    private static List<Element> texts(Element e) {
        List<Element> texts = new ArrayList<>();
        NodeList list = e.getElementsByTagName("text");
        for (int i = 0; i < list.getLength(); i++) {
            texts.add((Element) list.item(i));
        }
        return texts;
    }

    /**
     * Paints (or prints) the graph into an SVG generator, streams it and parses the text.
     */
    private Document export(boolean print) throws Exception {
        return export(painter, print);
    }

    /**
     * Parsing the streamed string means assertions see the serialized output; external DTD loading
     * is off, so the parse fetches no DTD the text may name.
     */
    private Document export(GraphSvgPainter painter, boolean print) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        SvgGraphicsCopy svg = new SvgGraphicsCopy(builder.getDOMImplementation()
                .createDocument("http://www.w3.org/2000/svg", "svg", null));
        if (print) {
            painter.print(svg, graph);
        } else {
            painter.paint(svg, graph);
        }
        StringWriter out = new StringWriter();
        svg.stream(out);
        return builder.parse(new InputSource(new StringReader(out.toString())));
    }

    /**
     * Describes each text element as "group id / label element / text", where the label element
     * is the one a label hook marked, if any.
     */
    private static List<String> textPlaces(Document doc) {
        // Walks up from each text element to the nearest element with an id, the node or edge
        // group; a marked element met on the way supplies its tag, and since the variable is
        // overwritten the outermost mark wins. E.g. in MODE_SEQUENTIAL a's text element is itself
        // marked, giving "y.node.0 text a".
        List<String> places = new ArrayList<>();
        for (Element text : texts(doc.getDocumentElement())) {
            String label = "";
            Node n = text;
            while (!((Element) n).hasAttribute("id")) {
                if ("label".equals(((Element) n).getAttribute("class"))) {
                    label = n.getNodeName() + " ";
                }
                n = n.getParentNode();
            }
            places.add(((Element) n).getAttribute("id") + " " + label + text.getTextContent());
        }
        return places;
    }

    private static List<String> positions(Document doc) {
        List<String> positions = new ArrayList<>();
        // Text coordinates as x,y strings, used to check that wrapping labels does not move them.
        for (Element text : texts(doc.getDocumentElement())) {
            positions.add(text.getAttribute("x") + "," + text.getAttribute("y"));
        }
        return positions;
    }

    /**
     * For each g with an id, the id and how many tag elements lie anywhere inside it, e.g.
     * "y.node.0 2" for two rects.
     */
    private static List<String> ids(Document doc, String tag) {
        List<String> ids = new ArrayList<>();
        NodeList groups = doc.getElementsByTagName("g");
        for (int i = 0; i < groups.getLength(); i++) {
            Element g = (Element) groups.item(i);
            if (g.hasAttribute("id")) {
                ids.add(g.getAttribute("id") + " " + g.getElementsByTagName(tag).getLength());
            }
        }
        return ids;
    }

    @Test
    void exportsOneGroupPerNodeAndEdgeWithShapesAndTexts() throws Exception {
        // A painter without overridden hooks, so only the default output is checked.
        Document doc = export(new GraphSvgPainter(), false);

        // Each node group holds two rects and each edge group one path; groups come nodes first,
        // each in creation order.
        assertEquals(List.of("y.node.0 2", "y.node.1 2", "y.node.2 2", "y.edge.0 0", "y.edge.1 0"),
                ids(doc, "rect"));
        assertEquals(List.of("y.node.0 0", "y.node.1 0", "y.node.2 0", "y.edge.0 1", "y.edge.1 1"),
                ids(doc, "path"));
        // b's two lines give two texts, and the unlabeled y.edge.1 gives none.
        assertEquals(List.of("y.node.0 a", "y.node.1 two", "y.node.1 lines", "y.node.2 c",
                "y.edge.0 e"), textPlaces(doc));
    }

    @Test
    void eachModePlacesLabelTextsAndCallsTheHooksWithFinishedElements() throws Exception {
        painter.setMode(GraphSvgPainter.MODE_NONE);
        Document plain = export(false);
        assertEquals(List.of("y.node.0 a", "y.node.1 two", "y.node.1 lines", "y.node.2 c",
                "y.edge.0 e"), textPlaces(plain));
        // In MODE_NONE no label hook shows in the log, and each element hook already sees its
        // texts.
        assertEquals(List.of("begin", "y.node.0:1", "y.node.1:2", "y.node.2:1", "y.edge.0:1",
                "y.edge.1:0"), log);

        log.clear();
        painter.setMode(GraphSvgPainter.MODE_SEQUENTIAL);
        // A one-line label is marked on its own text element, while b's two lines share one marked
        // g.
        assertEquals(List.of("y.node.0 text a", "y.node.1 g two", "y.node.1 g lines",
                "y.node.2 text c", "y.edge.0 text e"), textPlaces(export(false)));
        // Each label hook runs just before its owner's hook; a:0 because a text element does not
        // count itself.
        assertEquals(List.of("begin", "a:0", "y.node.0:1", "two\nlines:2", "y.node.1:2", "c:0",
                "y.node.2:1", "e:0", "y.edge.0:1", "y.edge.1:0"), log);

        log.clear();
        painter.setMode(GraphSvgPainter.MODE_NESTED);
        // Every label, one-line labels too, gets its own marked g holding its texts.
        assertEquals(List.of("y.node.0 g a", "y.node.1 g two", "y.node.1 g lines", "y.node.2 g c",
                "y.edge.0 g e"), textPlaces(export(false)));
        assertEquals(List.of("begin", "a:1", "y.node.0:1", "two\nlines:2", "y.node.1:2", "c:1",
                "y.node.2:1", "e:1", "y.edge.0:1", "y.edge.1:0"), log);

        log.clear();
        painter.setMode(GraphSvgPainter.MODE_WRAPPED);
        // Wrapped mode gives the same places and log as nested mode.
        Document wrapped = export(false);
        assertEquals(List.of("y.node.0 g a", "y.node.1 g two", "y.node.1 g lines", "y.node.2 g c",
                "y.edge.0 g e"), textPlaces(wrapped));
        assertEquals(List.of("begin", "a:1", "y.node.0:1", "two\nlines:2", "y.node.1:2", "c:1",
                "y.node.2:1", "e:1", "y.edge.0:1", "y.edge.1:0"), log);
        // The wrappers draw the labels where the labels themselves draw.
        assertEquals(positions(plain), positions(wrapped));
    }

    @Test
    void sequentialModeGroupsABlankLineWithItsLabel() throws Exception {
        graph.getNodeRealizerOf(b).getItem(0).setText("two\n\nlines");
        // The first edge is y.edge.0, the one labeled e.
        graph.getEdgeRealizerOf(graph.getEdgeIterator().edge()).getLabel(0).setText("e\n\nf");
        painter.setMode(GraphSvgPainter.MODE_SEQUENTIAL);
        assertEquals(List.of("y.node.0 text a", "y.node.1 g two", "y.node.1 g  ", "y.node.1 g lines",
                "y.node.2 text c", "y.edge.0 g e", "y.edge.0 g  ", "y.edge.0 g f"), textPlaces(export(false)));
    }

    @Test
    void printingInNestedModeLeavesTheLabelsUngrouped() throws Exception {
        painter.setMode(GraphSvgPainter.MODE_NESTED);
        // Unlike painting in this mode, no marked element sits between the texts and their groups,
        // just as in MODE_NONE.
        assertEquals(List.of("y.node.0 a", "y.node.1 two", "y.node.1 lines", "y.node.2 c",
                "y.edge.0 e"), textPlaces(export(true)));
    }

    @Test
    void keepsWhatWasDrawnBeforeAndAppendsTheGroupsAfterIt() throws Exception {
        DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        SvgGraphicsCopy svg = new SvgGraphicsCopy(builder.getDOMImplementation()
                .createDocument("http://www.w3.org/2000/svg", "svg", null));
        // Drawn before the paint, so it must survive ahead of the node and edge groups.
        svg.fill(new Rectangle(0, 0, 500, 100));
        painter.paint(svg, graph);

        Element root = svg.getTopLevelGroup();
        // The earlier rect sits inside the first child of the top-level group.
        assertEquals("rect", ((Element) root.getFirstChild().getFirstChild()).getTagName());
        // One child for the earlier drawing, then three node groups and two edge groups.
        assertEquals(6, root.getChildNodes().getLength());
        assertEquals("y.edge.1", ((Element) root.getLastChild()).getAttribute("id"));
    }

    @Test
    void labelsAreTheSameWithTheSamePropertiesAfterExport() throws Exception {
        // A hidden node label and an offset edge label make visibility and bounds part of the
        // check.
        graph.getNodeRealizerOf(c).getItem(0).setVisible(false);
        graph.getEdgeRealizerOf(graph.getEdgeIterator().edge()).getLabel(0).setOffset(3, 4);
        List<Object> labels = new ArrayList<>();
        List<String> before = new ArrayList<>();
        snapshot(labels, before);

        // Covers every mode value from MODE_NONE through MODE_WRAPPED, painting and printing in
        // each, always comparing with the snapshot taken before any export.
        for (byte mode = GraphSvgPainter.MODE_NONE; mode <= GraphSvgPainter.MODE_WRAPPED; mode++) {
            painter.setMode(mode);
            export(false);
            export(true);
            List<Object> labelsAfter = new ArrayList<>();
            List<String> after = new ArrayList<>();
            snapshot(labelsAfter, after);
            for (int i = 0; i < labels.size(); i++) {
                // Identity, not equality: an export must not replace label objects.
                assertSame(labels.get(i), labelsAfter.get(i));
            }
            assertEquals(before, after);
        }
    }

    /**
     * Records every node label and each label of the first edge, the one labeled e, with text,
     * visibility, bounds and whether it still points at its owner.
     */
    private void snapshot(List<Object> labels, List<String> properties) {
        for (app.graph.model.Node n : List.of(a, b, c)) {
            NodeRealizer r = graph.getNodeRealizerOf(n);
            for (int i = 0; i < r.itemCount(); i++) {
                Item label = r.getItem(i);
                labels.add(label);
                properties.add(label.getText() + " " + label.isVisible() + " " + bounds(label.getBounds())
                        + " " + (label.getNode() == n));
            }
        }
        for (Edge e : List.of(graph.getEdgeIterator().edge())) {
            EdgeRealizer r = graph.getEdgeRealizerOf(e);
            for (int i = 0; i < r.labelCount(); i++) {
                EdgeLabel label = r.getLabel(i);
                labels.add(label);
                properties.add(label.getText() + " " + label.isVisible() + " " + bounds(label.getBounds())
                        + " " + (label.getEdgeRealizer() == r));
            }
        }
    }

    /**
     * Formats as x,y,width,height.
     */
    private static String bounds(Rect r) {
        return r.x + "," + r.y + "," + r.width + "," + r.height;
    }
}
