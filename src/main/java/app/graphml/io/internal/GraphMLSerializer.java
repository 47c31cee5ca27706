/*
 * Sets up GraphML reading and writing for graphs. The constructor fills the element writer list
 * and the value serializer and deserializer lists, and the overridden configure methods add
 * handlers, factories, hooks, listeners and flags for each container. Most layout-specific
 * additions apply only when the container is a LayoutContext, and grouping support also needs a
 * GroupIndex for that container. The element writer list is shared with package classes through
 * getWriters, and PropertySerializer searches it when writing edge realizers.
 */
package app.graphml.io.internal;

import java.util.LinkedList;
import java.util.List;

import app.graph.model.Graph;
import app.layout.LayoutContext;
import q.layout.LayoutInfoSerializer;
import q.layout.LayoutSerializer;
import q.layout.LayoutStyleSerializer;
import app.layout.grouping.GroupIndex;
import q.layout.tree.TreeDeserializer;
import q.layout.tree.TreeSerializer;

public class GraphMLSerializer extends q.o.u.GraphMLHandler {

  /**
   * Both lists are created by field initializers, which run before the constructor body, so the
   * addWriter calls made from registerDefaultSerializers find the list ready; readers starts empty
   * and fills only through addReader.
   */
  private List readers = new LinkedList();
  private List writers = new LinkedList();

  /**
   * The hierarchy is put only when createHierarchy returns non-null, which needs a LayoutContext
   * with a GroupIndex. The factory and the shared hook are put for every container.
   */
  protected void configureWriter(Graph container, q.o.u.y.WriterConfig config) {
    super.configureWriter(container, config);
    q.o.u.y.NodeHierarchy hierarchy = createHierarchy(container, config);
    if (hierarchy != null) {
      config.put(q.o.u.y.NodeHierarchy.class, hierarchy);
    }
    config.put(SerializerFactory.class, new DefaultSerializerFactory(null));
    config.put(q.o.u.ClassNameMapper.class, new SharedHook(null));
  }

  protected q.o.u.y.NodeHierarchy createHierarchy(Graph container, q.o.u.y.WriterConfig config) {
    // Uses the same LayoutContext and GroupIndex test as createElementFactory, so a container that
    // gets a hierarchy on write also gets the grouped element factory on read.
    if (container instanceof LayoutContext) {
      GroupIndex registry = GroupIndex.getInstance(container);
      if (registry != null) {
        return new GroupWriteContext(registry, container);
      }
    }
    return null;
  }

  /**
   * Default writers are registered first, so writers added later through addWriter come before
   * them. registerSerializers adds the write-side serializers, and registerDeserializers adds the
   * read-side deserializers.
   */
  public GraphMLSerializer() {
    registerDefaultSerializers();
    registerSerializers();
    registerDeserializers();
  }

  protected void addInputHandlers(Graph container, q.o.u.input.ReaderConfig config) {
    super.addInputHandlers(container, config);
    // The four element handlers go only to LayoutContext containers, while the serialization
    // handler below is registered for every container, after the other four when they are present.
    if (container instanceof LayoutContext) {
      config.register(createGraphHandler());
      config.register(createEdgeHandler());
      config.register(createNodeHandler());
      config.register(createPropertyHandler());
    }
    config.register(createSerializationHandler());
  }

  /**
   * Each create method returns a new handler built on this serializer, and the add methods call
   * these rather than constructing handlers directly, so a subclass can override one to replace
   * just that handler.
   */
  protected q.o.u.input.InputHandler createPropertyHandler() {
    return new PropertyHandler(this);
  }

  protected q.o.u.input.InputHandler createGraphHandler() {
    return new GraphHandler(this);
  }

  protected q.o.u.input.InputHandler createEdgeHandler() {
    return new EdgeHandler(this);
  }

  protected q.o.u.input.InputHandler createNodeHandler() {
    return new NodeHandler(this);
  }

  protected q.o.u.input.InputHandler createSerializationHandler() {
    return new SerializationHandler(this);
  }

  protected void addWriterFactories(Graph container, q.o.u.y.WriterConfig config) {
    super.addWriterFactories(container, config);
    // A plain Graph gets only the ClassRefWriter from createWriterFactory, while a LayoutContext
    // first gets the element, map and list factories.
    if (container instanceof LayoutContext) {
      config.registerFactory(createElementWriterFactory());
      config.registerFactory(createMapWriterFactory());
      config.registerFactory(createListWriterFactory());
    }
    config.registerFactory(createWriterFactory());
  }

  protected q.o.u.y.WriterFactory createWriterFactory() {
    return new ClassRefWriter(this);
  }

  protected q.o.u.y.WriterFactory createListWriterFactory() {
    return new ListWriterFactory(this);
  }

  protected q.o.u.y.WriterFactory createMapWriterFactory() {
    return new MapWriterFactory(this);
  }

  protected q.o.u.y.WriterFactory createElementWriterFactory() {
    return new ElementWriterFactory(this);
  }

  /**
   * The write side gets the same eleven primitive parsers as addPrimitiveDeserializers. Keep both
   * lists in step so that every type written can be read back.
   */
  protected void addPrimitiveSerializers(Graph container, q.o.u.y.WriterConfig config) {
    super.addPrimitiveSerializers(container, config);
    config.register(new StringParser());
    config.register(new BooleanParser());
    config.register(new ByteParser());
    config.register(new CharParser());
    config.register(new SignedByteParser());
    config.register(new ShortParser());
    config.register(new IntegerParser());
    config.register(new LongParser());
    config.register(new FloatParser());
    config.register(new DoubleParser());
    config.register(new DecimalParser());
  }

  protected void addPrimitiveDeserializers(Graph container, q.o.u.input.ReaderConfig config) {
    // Registered after the superclass's own deserializers, in the same order as the eleven in
    // addPrimitiveSerializers.
    super.addPrimitiveDeserializers(container, config);
    config.register(new StringParser());
    config.register(new BooleanParser());
    config.register(new ByteParser());
    config.register(new CharParser());
    config.register(new SignedByteParser());
    config.register(new ShortParser());
    config.register(new IntegerParser());
    config.register(new LongParser());
    config.register(new FloatParser());
    config.register(new DoubleParser());
    config.register(new DecimalParser());
  }

  private void registerDeserializers() {
    // The first eleven take no arguments and the last four get this serializer; the order mirrors
    // registerSerializers entry for entry.
    super.addDeserializer(new LayoutSerializer());
    super.addDeserializer(new ColorDeserializer());
    super.addDeserializer(new FontDeserializer());
    super.addDeserializer(new InsetsDeserializer());
    super.addDeserializer(new PointDeserializer());
    super.addDeserializer(new SizeDeserializer());
    super.addDeserializer(new StrokeDeserializer());
    super.addDeserializer(new ArrowDeserializer());
    super.addDeserializer(new TreeDeserializer());
    super.addDeserializer(new LayoutInfoSerializer());
    super.addDeserializer(new LayoutStyleSerializer());
    super.addDeserializer(new ReferenceDeserializer(this));
    super.addDeserializer(new PropertyDeserializer(this));
    super.addDeserializer(new ModelDeserializer(this));
    super.addDeserializer(new ListDeserializer(this));
  }

  /**
   * LayoutSerializer, LayoutInfoSerializer and LayoutStyleSerializer are constructed separately
   * for each side.
   */
  private void registerSerializers() {
    super.addSerializer(new LayoutSerializer());
    super.addSerializer(new ColorSerializer());
    super.addSerializer(new FontSerializer());
    super.addSerializer(new InsetsSerializer());
    super.addSerializer(new PointSerializer());
    super.addSerializer(new SizeSerializer());
    super.addSerializer(new StrokeSerializer());
    super.addSerializer(new ArrowSerializer());
    super.addSerializer(new TreeSerializer());
    super.addSerializer(new LayoutInfoSerializer());
    super.addSerializer(new LayoutStyleSerializer());
    super.addSerializer(new ReferenceSerializer(this));
    super.addSerializer(new PropertySerializer(this));
    super.addSerializer(new ModelSerializer(this));
    super.addSerializer(new ListSerializer(this));
  }

  /**
   * The q.o.u.ClassNameMapper key gets a new SharedHook here, separate from the one configureWriter puts.
   */
  protected void addReadHooks(Graph container, q.o.u.input.ReaderConfig config) {
    // Each hook is stored under its own class as key; the last five are built on this serializer,
    // while DefaultReadHook and SharedHook get null.
    super.addReadHooks(container, config);
    config.put(DefaultReadHook.class,
            new DefaultReadHook(null));
    config.put(GraphReadHook.class,
            new GraphReadHook(this));
    config.put(ContextReadHook.class,
            new ContextReadHook(this));
    config.put(ObjectReadHook.class,
            new ObjectReadHook(this));
    config.put(ReferenceReadHook.class,
            new ReferenceReadHook(this));
    config.put(CompletionReadHook.class,
            new CompletionReadHook(this));
    config.put(q.o.u.ClassNameMapper.class,
            new SharedHook(null));
  }

  protected void addWriterSerializers(Graph container, q.o.u.y.WriterConfig config) {
    super.addWriterSerializers(container, config);
    // ProcessorDispatcher is appended after any write listeners the superclass added, and
    // WriteHook is stored under its own class.
    config.getWriteListeners().add(new ProcessorDispatcher(this));
    config.put(WriteHook.class,
            new WriteHook());
  }

  protected void configureReader(Graph container, q.o.u.input.ReaderConfig config) {
    super.configureReader(container, config);
    // PortAttributeHandler is appended after the superclass's read listeners, for every container
    // type.
    config.getReadListeners().add(new PortAttributeHandler(this));
  }

  protected q.o.u.input.GraphElementFactory createElementFactory(q.o.u.input.ReaderConfig config, Graph container) {
    // Three cases: a LayoutContext with a GroupIndex gets GroupedGraphElementFactory, a
    // LayoutContext without one gets DefaultGraphElementFactory, and any other Graph falls back to
    // the superclass factory.
    if (container instanceof LayoutContext) {
      if (GroupIndex.getInstance(container) != null) {
        return new GroupedGraphElementFactory();
      }
      return new DefaultGraphElementFactory();
    }
    return super.createElementFactory(config, container);
  }

  protected void registerDefaultSerializers() {
    // Each addWriter call inserts at the front, so afterwards the fourteen writers run in reverse
    // of these calls, from ProxyNodeWriter first down to ShapeNodeWriter last.
    addWriter(new ShapeNodeWriter());
    addWriter(new ImageNodeWriter());
    addWriter(new GenericNodeWriter());
    addWriter(new TableNodeWriter());
    addWriter(new GroupNodeWriter());
    addWriter(new SvgNodeWriter());
    addWriter(new PolyLineEdgeWriter());
    addWriter(new SplineEdgeWriter());
    addWriter(new ArcEdgeWriter());
    addWriter(new BezierEdgeSerializer());
    addWriter(new QuadCurveEdgeWriter());
    addWriter(new GenericEdgeWriter());
    addWriter(new SvgEdgeWriter());
    addWriter(new ProxyNodeWriter());
  }

  protected void setWriterProperties(Graph container, q.o.u.y.WriterConfig config) {
    super.setWriterProperties(container, config);
    // Set for every container type, after the superclass has set its own writer properties.
    config.put("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS",
            Boolean.TRUE);
  }

  protected void setReaderProperties(Graph container, q.o.u.input.ReaderConfig config) {
    super.setReaderProperties(container, config);
    // All three reader flags are set to TRUE for every container, not only for layout contexts.
    config.put("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS",
            Boolean.TRUE);
    config.put("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS",
            Boolean.TRUE);
    config.put("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS",
            Boolean.TRUE);
  }

  public void addReader(ElementReader reader) {
    // Null is rejected with IllegalArgumentException, but duplicates are not checked, so the same
    // reader can appear in the list twice.
    if (reader == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    // Insertion at index 0 puts the newest reader first.
    readers.add(0, reader);
  }

  public void addWriter(ElementWriter writer) {
    if (writer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    writers.add(0, writer);
  }

  public void removeReader(ElementReader reader) {
    // List.remove drops only the first equal entry, which after front insertion is the most
    // recently added copy; a reader that is not in the list leaves it unchanged.
    readers.remove(reader);
  }

  public void removeWriter(ElementWriter writer) {
    writers.remove(writer);
  }

  static List getReaders(GraphMLSerializer ser) {
    // Returns the live list, not a copy, so callers see later additions and removals and can
    // change the list directly.
    return ser.readers;
  }

  static List<ElementWriter> getWriters(GraphMLSerializer ser) {
    return ser.writers;
  }
}
