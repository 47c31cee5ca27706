/*
 * Builds a four-node graph (a group node holding A and B, plus C) with two edges, and then shows
 * it in a Swing window with bend editing and zoom buttons. When a folder argument is given, it
 * first writes the graph there as GML, GraphML and SVG, then reads the GML and GraphML files back
 * into fresh graphs and prints their node and edge counts. The file work runs on the main thread
 * before the window is queued, so any I/O exception ends main and no window opens.
 */
package app.layout;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.batik.svggen.SVGGraphics2D;

import app.graph.model.NodeChange;
import app.graph.model.Node;
import app.graph.svg.GraphSvgPainter;
import app.graphml.io.internal.GraphMLSerializer;
import app.layout.grouping.GroupIndex;
import graph.io.gml.GmlFormat;

/**
 * The library's example: builds a small graph and shows it in a view with the bend edit mode and
 * zoom actions. Given an output folder, it also writes the graph there as GML, GraphML and SVG and
 * reads the GML and GraphML files back.
 */
public final class GraphExample {

    private GraphExample() {
    }

    public static void main(String[] args) throws Exception {
        LayoutContext graph = new LayoutContext();
        Node group = graph.createSizedNode(20, 20, 260, 120, "Group");
        Node a = graph.createSizedNode(40, 60, 80, 40, "A");
        Node b = graph.createSizedNode(180, 60, 80, 40, "B");
        Node c = graph.createSizedNode(180, 220, 80, 40, "C");
        // A NodeChange is started with A and then extended with B, so both are passed together and
        // become members of the group node.
        NodeChange members = new NodeChange(a);
        members.add(b);
        new GroupIndex(graph).addRoot(members, group);
        connect(graph, a, b);
        // A right-angled bend below A; the label sits near C, away from the bend.
        EdgeRealizer er = connect(graph, a, c);
        // With A at x 40 and width 80, and C at y 220 and height 40, the centred ports sit at x 80
        // and y 240, so the bend at (80, 240) gives one vertical and one horizontal segment.
        er.addBend(80, 240);
        er.addLabel(new EdgeLabel("a to c", EdgeLabel.TARGET));

        if (args.length > 0) {
            File dir = new File(args[0]);
            // The boolean result of mkdirs is not checked; a folder that cannot be created shows
            // up as an exception from the FileOutputStream below.
            dir.mkdirs();
            File gml = new File(dir, "graph.gml");
            File graphml = new File(dir, "graph.graphml");
            // Each writer sits in try-with-resources, so the file is closed and flushed before it
            // is read back further down.
            try (OutputStream out = new FileOutputStream(gml)) {
                new GmlFormat().write(graph, out);
            }
            try (OutputStream out = new FileOutputStream(graphml)) {
                new GraphMLSerializer().write(graph, out);
            }
            // The SVG generator needs a DOM document; here it comes from the JDK's DOM
            // implementation with the SVG namespace and "svg" as root element.
            SVGGraphics2D svg = new SVGGraphics2D(DocumentBuilderFactory.newInstance()
                    .newDocumentBuilder().getDOMImplementation()
                    .createDocument("http://www.w3.org/2000/svg", "svg", null));
            new GraphSvgPainter().paint(svg, graph);
            try (Writer out = new OutputStreamWriter(new FileOutputStream(new File(dir, "graph.svg")),
                    StandardCharsets.UTF_8)) {
                // The true argument makes Batik write styles as CSS style attributes rather than
                // separate presentation attributes.
                svg.stream(out, true);
            }
            LayoutContext fromGml = new LayoutContext();
            // The GML file is read by path, while the GraphML file is read from a stream closed by
            // the try block.
            new GmlFormat().readFile(fromGml, gml.getPath());
            LayoutContext fromGraphml = new LayoutContext();
            try (InputStream in = new FileInputStream(graphml)) {
                new GraphMLSerializer().read(fromGraphml, in);
            }
            System.out.println("GML: " + fromGml.getNodeCount() + " nodes, "
                    + fromGml.getEdgeCount() + " edges");
            System.out.println("GraphML: " + fromGraphml.getNodeCount() + " nodes, "
                    + fromGraphml.getEdgeCount() + " edges");
        }

        // All Swing objects are created on the event dispatch thread; the graph built above is
        // handed over to it unchanged.
        SwingUtilities.invokeLater(() -> {
            ActionContext view = new ActionContext(graph);
            new BendEditMode().activate(view);
            ZoomTarget zoom = new ZoomTarget(view, 0.25, 4);
            JToolBar tools = new JToolBar();
            // 1.25 and 0.8 are reciprocals, so one step in followed by one step out returns to the
            // same zoom (1.25 × 0.8 = 1).
            addZoomButton(tools, new ZoomAction(zoom, 1.25, null), "Zoom In");
            addZoomButton(tools, new ZoomAction(zoom, 0.8, null), "Zoom Out");
            JFrame frame = new JFrame("Graph example");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(tools, BorderLayout.NORTH);
            frame.add(view, BorderLayout.CENTER);
            frame.setSize(480, 400);
            frame.setVisible(true);
            Rectangle box = graph.getBoundingBox();
            // grow adds 30 on every side, so the box gains 60 in width and in height, leaving a
            // margin around the graph in the fitted view.
            box.grow(30, 30);
            view.zoomToRect(box);
        });
    }

    /**
     * Adds a button for the action that repeats it through the action's timer while held.
     */
    private static void addZoomButton(JToolBar tools, ZoomAction action, String text) {
        // tools.add creates and returns a button bound to the action, so a single click still runs
        // the action once.
        JButton button = tools.add(action);
        button.setText(text);
        button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                // Pressing starts the action's timer and releasing stops it, so the zoom repeats
                // for as long as the button is held.
                action.timer.start();
            }

            public void mouseReleased(MouseEvent e) {
                action.timer.stop();
            }
        });
    }

    /**
     * Connects two nodes with an edge whose ends sit at the nodes' centres (a port's
     * offset counts from the node's upper-left corner).
     */
    private static EdgeRealizer connect(LayoutContext graph, Node source, Node target) {
        EdgeRealizer er = graph.getEdgeRealizerOf(graph.createDefaultEdge(source, target));
        // Half the node's width and height puts the port at its centre; for A (80 × 40) the offset
        // is (40, 20).
        er.getSourcePort().setOffset(graph.getNodeWidth(source) / 2, graph.getNodeHeight(source) / 2);
        er.getTargetPort().setOffset(graph.getNodeWidth(target) / 2, graph.getNodeHeight(target) / 2);
        return er;
    }
}
