/*
 * Turns a graph into a GraphML DOM and reads one back. write fills a fresh WriterConfig through
 * five protected hooks, lets its writer factories collect output handlers, writes one key per
 * handler, then the graph, recursing into group nodes. read parses the document first, fills a
 * ReaderConfig through five other hooks, maps each key id to the first input handler that accepts
 * it, then creates ports, nodes and edges through the element factory. In writing, handler i owns
 * key "d" + i; in reading, the document's key ids are mapped to their handlers.
 */
package q.o.u;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import app.graph.model.Edge;
import app.graph.model.EdgeCursor;
import app.graph.model.EdgeIterator;
import app.graph.model.Graph;
import app.graph.model.NodeChange;
import q.o.u.input.Deserializer;
import q.o.u.input.GraphElementFactory;
import q.o.u.input.GraphMLParseException;
import q.o.u.input.InputHandler;
import q.o.u.input.ReaderConfig;
import q.o.u.output.DomXmlWriter;
import q.o.u.output.OutputHandler;
import q.o.u.output.PortProvider;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.CreationProperties;
import q.o.u.u.ParseAdapter;
import q.o.u.u.ParseContext;
import q.o.u.u.ParseEvent;
import q.o.u.y.Serializer;
import q.o.u.y.WriterConfig;
import q.o.u.y.WriterFactory;
import q.o.u.y.WriterFactoryContext;
import q.o.u.y.NodeHierarchy;

/**
 * Writes a graph as GraphML and reads GraphML into a graph. Subclasses configure each write and
 * read through the protected hooks, which are called before the document is written or read.
 */
public class GraphMLHandler {
    public static final String NAMESPACE = "http://graphml.graphdrawing.org/xmlns";

    /**
     * Attribute of a {@code <node>} element that marks a group ("group") or folder ("folder").
     */
    private static final String FOLDER_TYPE = "yfiles.foldertype";

    /**
     * Serializers and deserializers added here persist across calls and join every later chain,
     * after the write listeners when writing and after the configured deserializers when reading.
     */
    private final List serializers = new ArrayList();
    private final List deserializers = new ArrayList();

    protected void addSerializer(Serializer serializer) {
        serializers.add(serializer);
    }

    protected void addDeserializer(Deserializer deserializer) {
        deserializers.add(deserializer);
    }

    /**
     * Writes the keys of the output handlers, then the graph with its nodes (each with its
     * ports, and a group node with its members as a nested graph) and edges, each with a data
     * element per handler value.
     */
    public void write(Graph graph, OutputStream out) throws IOException {
        // Each write starts from a fresh configuration, so nothing a hook adds carries over to the
        // next write.
        WriterConfig config = new WriterConfig();
        // The hooks run in this fixed order, so each one sees what the earlier ones put into the
        // configuration.
        configureWriter(graph, config);
        addWriterFactories(graph, config);
        addPrimitiveSerializers(graph, config);
        addWriterSerializers(graph, config);
        setWriterProperties(graph, config);
        // WriteContext.serialize stops at the first serializer that marks the event handled, so
        // this order sets precedence: write listeners first, then this handler's own serializers,
        // then the configured ones.
        List chain = new ArrayList(config.getWriteListeners());
        chain.addAll(serializers);
        chain.addAll(config.getSerializers());
        DomXmlWriter writer = new DomXmlWriter();
        WriteContext context = new WriteContext(graph, writer, config, chain);
        WriterFactoryContext factoryContext = new WriterFactoryContext(graph, config);
        // Factories run after all hooks, in registration order, and the order in which they add
        // handlers fixes the key ids: the handler at index i gets "d" + i, both here and in
        // writeData.
        for (Iterator it = config.getFactories().iterator(); it.hasNext(); ) {
            ((WriterFactory) it.next()).write(factoryContext);
        }
        List handlers = factoryContext.getHandlers();
        // GraphML expects every key definition before the graph, so keys are written first; this
        // first element also binds the GraphML namespace as the default in DomXmlWriter.
        writer.startElement("graphml", NAMESPACE);
        for (int i = 0; i < handlers.size(); i++) {
            ((OutputHandler) handlers.get(i)).writeKey(context, "d" + i);
        }
        writeGraph(context, handlers);
        writer.endElement();
        writer.writeTo(out);
    }

    /**
     * Writes the nodes whose group is the given one (null for the top level), each with its ports
     * and a group node with its members as its nested graph. Fills node -> id and node -> (port ->
     * name); port names are per node.
     */
    private static void writeNodes(WriteContext context, List handlers, Map ids, Map portNames, app.graph.model.Node group)
            throws WriteException {
        XmlWriter writer = context.getWriter();
        PortProvider portProvider = (PortProvider) context.lookup(PortProvider.class);
        NodeHierarchy hierarchy = (NodeHierarchy) context.lookup(NodeHierarchy.class);
        List stack = context.getObjectStack();
        // Each call walks all nodes and keeps those whose parent is the given group, so the
        // hierarchy comes out depth-first; without a NodeHierarchy every node counts as top level.
        for (EdgeCursor c = context.getGraph().getNodeCursor(); c.ok(); c.next()) {
            app.graph.model.Node node = c.node();
            if ((hierarchy == null ? null : hierarchy.getParent(node)) != group) {
                continue;
            }
            // ids is shared across the recursion, so numbering follows writing order over all
            // levels: a group written first is n0, its two members n1 and n2, and the next
            // top-level node n3.
            ids.put(node, "n" + ids.size());
            // The node stays on the object stack while its ports and data are written, so a port's
            // handlers see graph, node and port on it.
            stack.add(node);
            writer.startElement("node", NAMESPACE).writeAttribute("id", (String) ids.get(node));
            // Only a node with a folder type gets the marker attribute and, below, a nested graph
            // of its members.
            String folderType = hierarchy == null ? null : hierarchy.getFolderType(node);
            if (folderType != null) {
                writer.writeAttribute(FOLDER_TYPE, folderType);
            }
            // Port names restart at p0 for each node; writeGraph finds an edge's port names
            // through this per-node map.
            Map names = new HashMap();
            portNames.put(node, names);
            if (portProvider != null) {
                for (Iterator it = portProvider.getPorts(node, context).iterator(); it.hasNext(); ) {
                    Object port = it.next();
                    names.put(port, "p" + names.size());
                    writer.startElement("port", NAMESPACE).writeAttribute("name", (String) names.get(port));
                    stack.add(port);
                    // Ports are written with scope ALL, so only handlers whose own scope is ALL
                    // write port data; a NODE handler is skipped here.
                    writeData(context, handlers, port, KeyScope.ALL);
                    stack.remove(stack.size() - 1);
                    writer.endElement();
                }
            }
            writeData(context, handlers, node, KeyScope.NODE);
            // The node is popped before its nested graph, so its members are written with graph
            // and member on the stack, not the group.
            stack.remove(stack.size() - 1);
            if (folderType != null) {
                // The nested graph's id is the group's id followed by a colon, for example n0:.
                writer.startElement("graph", NAMESPACE).writeAttribute("id", ids.get(node) + ":")
                        .writeAttribute("edgedefault", "directed");
                writeNodes(context, handlers, ids, portNames, node);
                writer.endElement();
            }
            writer.endElement();
        }
    }

    /**
     * Writes the single graph with id G: its data, then all nodes through writeNodes, then every
     * edge, whose source and target attributes need the node ids filled first.
     */
    private static void writeGraph(WriteContext context, List handlers) throws WriteException {
        XmlWriter writer = context.getWriter();
        Graph graph = context.getGraph();
        PortProvider portProvider = (PortProvider) context.lookup(PortProvider.class);
        Map ids = new HashMap();
        Map portNames = new HashMap();
        List stack = context.getObjectStack();
        // The graph sits at the bottom of the object stack for the whole write and is popped only
        // after the last edge.
        stack.add(graph);
        writer.startElement("graph", NAMESPACE).writeAttribute("id", "G")
                .writeAttribute("edgedefault", "directed");
        writeData(context, handlers, graph, KeyScope.GRAPH);
        writeNodes(context, handlers, ids, portNames, null);
        // Edges are numbered e0, e1 and so on in iteration order, independently of node ids.
        int edgeCount = 0;
        for (EdgeIterator c = graph.getEdgeIterator(); c.ok(); c.next()) {
            Edge edge = c.edge();
            writer.startElement("edge", NAMESPACE).writeAttribute("id", "e" + edgeCount++)
                    .writeAttribute("source", (String) ids.get(edge.getSource()))
                    .writeAttribute("target", (String) ids.get(edge.getTarget()));
            // A null port or one missing from that node's map yields a null name, and
            // writePortName then leaves the attribute out.
            if (portProvider != null) {
                // a port is named only under the end whose node it belongs to
                writePortName(writer, "sourceport", ((Map) portNames.get(edge.getSource()))
                        .get(portProvider.getSourcePortData(edge, context)));
                writePortName(writer, "targetport", ((Map) portNames.get(edge.getTarget()))
                        .get(portProvider.getTargetPortData(edge, context)));
            }
            stack.add(edge);
            writeData(context, handlers, edge, KeyScope.EDGE);
            stack.remove(stack.size() - 1);
            writer.endElement();
        }
        stack.remove(stack.size() - 1);
        writer.endElement();
    }

    /**
     * An absent name omits the attribute instead of writing an empty value.
     */
    private static void writePortName(XmlWriter writer, String attribute, Object name) {
        if (name != null) {
            writer.writeAttribute(attribute, (String) name);
        }
    }

    /**
     * Writes the data of each handler whose scope is the given one or ALL.
     */
    private static void writeData(WriteContext context, List handlers, Object item, KeyScope scope)
            throws WriteException {
        // Handlers are addressed by index because i must match the key id writeKey gave the same
        // handler.
        for (int i = 0; i < handlers.size(); i++) {
            OutputHandler handler = (OutputHandler) handlers.get(i);
            if (handler.getScope() == scope || handler.getScope() == KeyScope.ALL) {
                handler.writeData(context, item, "d" + i);
            }
        }
    }

    /**
     * Reads the first graph of the document into the given graph. Nodes, ports and edges are
     * created through the element factory; their data goes to the input handler that accepted
     * its key, and data of other keys is skipped.
     */
    public void read(Graph graph, InputStream in) throws IOException {
        Element root;
        try {
            // A fresh parser factory per read; namespace awareness is needed because children
            // matches on local name and namespace URI, which a non-aware parser leaves null, so no
            // element would match.
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            builderFactory.setNamespaceAware(true);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // reports errors by exception only, not on the console
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            // Parser setup and XML syntax errors both surface as a GraphMLParseException, an
            // IOException, carrying only the message.
            throw new GraphMLParseException(e.getMessage());
        }
        // The document is parsed before any hook runs, so a malformed document fails before the
        // configuration is built.
        ReaderConfig config = new ReaderConfig();
        configureReader(graph, config);
        addInputHandlers(graph, config);
        addPrimitiveDeserializers(graph, config);
        addReadHooks(graph, config);
        setReaderProperties(graph, config);
        GraphElementFactory factory = createElementFactory(config, graph);
        // Unlike writing, the configured deserializers come before the ones added to this handler.
        List chain = new ArrayList(config.getDeserializers());
        chain.addAll(deserializers);
        ParseContext context = new ParseContext(graph, config, chain);
        Map handlers = new HashMap();
        // Each key goes to the first accepting handler in registration order; a key nobody accepts
        // gets no entry, so readData skips its data, and a repeated key id keeps the handler of
        // its last key.
        for (Element key : children(root, "key", NAMESPACE)) {
            for (Iterator it = config.getInputHandlers().iterator(); it.hasNext(); ) {
                InputHandler handler = (InputHandler) it.next();
                if (handler.acceptKey(context, key)) {
                    handlers.put(key.getAttribute("id"), handler);
                    break;
                }
            }
        }
        // Only the first top-level graph is read; without one, no nodes or edges are created.
        List<Element> graphs = children(root, "graph", NAMESPACE);
        if (!graphs.isEmpty()) {
            readGraph(context, config.getReadListeners(), factory, handlers, graphs.get(0));
        }
    }

    /**
     * Reads the nodes of the given graph element, and those of a node's nested graph as that
     * node's members; returns the nodes of this level.
     */
    private static NodeChange readNodes(ParseContext context, List listeners, GraphElementFactory factory,
                                        Map handlers, Element graph, Map nodes, Map ports)
            throws GraphMLParseException {
        // Collects this level's nodes in document order; the caller hands them to addMembers when
        // this is a nested graph.
        NodeChange members = new NodeChange();
        for (Element element : children(graph, "node", NAMESPACE)) {
            // Each node starts from a reset context, so creation properties of the previous node
            // do not carry into this one.
            context.reset();
            ParseEvent event = new ParseEvent(context, element);
            // Listeners see the node element before its ports or the node are created.
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                ((ParseAdapter) it.next()).applyFolderGroup(event);
            }
            Map named = new LinkedHashMap();
            // Ports are created before their node, each with its own data, so the factory finds
            // the finished port list under NODE_PORTS when it creates the node.
            for (Element portElement : children(element, "port", NAMESPACE)) {
                PortInfo port = factory.createPort(context);
                context.setCurrentObject(port);
                readData(context, handlers, portElement, port);
                // The LinkedHashMap keeps ports in document order; a repeated port name keeps only
                // the last port under that name.
                named.put(portElement.getAttribute("name"), port);
            }
            // The map is stored under the node id even when empty, so every edge end that passes
            // endNode also finds a port map.
            ports.put(element.getAttribute("id"), named);
            ((CreationProperties) context.lookup(CreationProperties.class)).put(CreationProperties.NODE_PORTS, new ArrayList(named.values()));
            app.graph.model.Node node = factory.createNode(context);
            nodes.put(element.getAttribute("id"), node);
            context.setCurrentObject(node);
            readData(context, handlers, element, node);
            // Listeners are called again once the node and its data exist.
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                ((ParseAdapter) it.next()).applyNodePorts(event);
            }
            members.addLast(node);
            // Members of a nested graph are created after their group and joined to it in one
            // addMembers call; the shared nodes and ports maps let top-level edges reach nested
            // nodes.
            for (Element nested : children(element, "graph", NAMESPACE)) {
                factory.addMembers(context, readNodes(context, listeners, factory, handlers, nested, nodes, ports),
                        node);
            }
        }
        return members;
    }

    private static void readGraph(ParseContext context, List listeners, GraphElementFactory factory,
                                  Map handlers, Element graph) throws GraphMLParseException {
        // Graph data is applied before any node is created.
        readData(context, handlers, graph, context.getGraph());
        Map nodes = new HashMap();
        // node id -> (port name -> port)
        Map ports = new HashMap();
        readNodes(context, listeners, factory, handlers, graph, nodes, ports);
        // Only edges that are direct children of the top graph element are read; edges inside
        // nested graphs are not.
        for (Element element : children(graph, "edge", NAMESPACE)) {
            context.reset();
            CreationProperties properties = (CreationProperties) context.lookup(CreationProperties.class);
            // endNode throws for an unknown source or target id before the edge is created, so no
            // edge gets a null end.
            app.graph.model.Node source = endNode(nodes, element.getAttribute("source"));
            app.graph.model.Node target = endNode(nodes, element.getAttribute("target"));
            // A port name the end node does not have yields null, and the factory receives a null
            // port for that end.
            properties.put(CreationProperties.SOURCE_PORT, ((Map) ports.get(element.getAttribute("source")))
                    .get(element.getAttribute("sourceport")));
            properties.put(CreationProperties.TARGET_PORT, ((Map) ports.get(element.getAttribute("target")))
                    .get(element.getAttribute("targetport")));
            Edge edge = factory.createEdge(context, source, target);
            context.setCurrentObject(edge);
            readData(context, handlers, element, edge);
            // The event is made after creation and data, so listeners see the new edge as the
            // context's current object.
            ParseEvent event = new ParseEvent(context, element);
            for (Iterator it = listeners.iterator(); it.hasNext(); ) {
                ((ParseAdapter) it.next()).applyEdgePorts(event);
            }
        }
    }

    private static app.graph.model.Node endNode(Map nodes, String id) throws GraphMLParseException {
        app.graph.model.Node node = (app.graph.model.Node) nodes.get(id);
        if (node == null) {
            throw new GraphMLParseException("Unknown node " + id);
        }
        return node;
    }

    /**
     * Data elements are matched by their key attribute; data whose key has no accepted handler is
     * ignored.
     */
    private static void readData(ParseContext context, Map handlers, Element element, Object owner)
            throws GraphMLParseException {
        for (Element data : children(element, "data", NAMESPACE)) {
            InputHandler handler = (InputHandler) handlers.get(data.getAttribute("key"));
            if (handler != null) {
                handler.parseData(context, owner, data);
            }
        }
    }

    /**
     * The child elements of the given local name and namespace.
     */
    public static List<Element> children(Element parent, String localName, String namespace) {
        // Only direct children are checked, so the nodes of a nested graph are not returned for
        // the outer graph.
        List<Element> result = new ArrayList<>();
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && localName.equals(child.getLocalName())
                    && namespace.equals(child.getNamespaceURI())) {
                result.add((Element) child);
            }
        }
        return result;
    }

    /**
     * Writer hooks for subclasses; the defaults do nothing, and write calls them in declaration
     * order before factories run.
     */
    protected void configureWriter(Graph graph, WriterConfig config) {
    }

    protected void addWriterFactories(Graph graph, WriterConfig config) {
    }

    protected void addPrimitiveSerializers(Graph graph, WriterConfig config) {
    }

    protected void addWriterSerializers(Graph graph, WriterConfig config) {
    }

    protected void setWriterProperties(Graph graph, WriterConfig config) {
    }

    /**
     * Reader hooks, called by read in declaration order after parsing and before the element
     * factory is requested.
     */
    protected void configureReader(Graph graph, ReaderConfig config) {
    }

    protected void addInputHandlers(Graph graph, ReaderConfig config) {
    }

    protected void addPrimitiveDeserializers(Graph graph, ReaderConfig config) {
    }

    protected void addReadHooks(Graph graph, ReaderConfig config) {
    }

    protected void setReaderProperties(Graph graph, ReaderConfig config) {
    }

    /**
     * Returns the factory that creates the elements read; this graph type has none (null).
     */
    protected GraphElementFactory createElementFactory(ReaderConfig config, Graph graph) {
        return null;
    }
}
