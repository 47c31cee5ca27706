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

/**
 * Registers the element writers, serializers, deserializers, parsers and read/write hooks for
 * GraphML input and output. Graph, edge, node and property handlers and their writer factories are
 * added only when the container is a LayoutContext.
 */
public class GraphMLSerializer extends q.o.u.GraphMLHandler {

  /**
   * Both lists are kept newest-first because addReader and addWriter insert at index 0.
   */
  private List readSerializers = new LinkedList();
  private List writeSerializers = new LinkedList();

  /**
   * Unused: the keys are class literals.
   */
  static Class xClass;
  static Class qDClass;
  static Class iClass;
  static Class cachedClassL;
  static Class cachedClassH;
  static Class kClass;
  static Class u6Class;
  static Class qKClass;
  static Class qZClass;
  static Class qoClass;
  static Class qWClass;
  static Class nClass;
  static Class cachedClassY;

  /**
   * The mapper is put only when createWriteContext returns non-null, which needs a LayoutContext
   * with a GroupIndex. The factory and the shared hook are put for every container.
   */
  protected void configureWriter(Graph context, q.o.u.y.WriterConfig config) {
    super.configureWriter(context, config);
    q.o.u.y.NodeHierarchy mapper = createWriteContext(context, config);
    if (mapper != null) {
      config.put(q.o.u.y.NodeHierarchy.class, mapper);
    }
    config.put(SerializerFactory.class, new DefaultSerializerFactory(null));
    config.put(q.o.u.ClassNameMapper.class, new SharedHook(null));
  }

  /**
   * Returns null for a container that is not a LayoutContext, or that is one but has no
   * GroupIndex. Callers must check for null.
   */
  protected q.o.u.y.NodeHierarchy createWriteContext(Graph container, q.o.u.y.WriterConfig config) {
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
   * them. registerParsers adds the write-side serializers, and registerSerializers adds the
   * read-side deserializers.
   */
  public GraphMLSerializer() {
    registerDefaultSerializers();
    registerParsers();
    registerSerializers();
  }

  /**
   * The serialization handler is registered for every container. The other four handlers are
   * registered only for a LayoutContext.
   */
  protected void addReaderSerializers(Graph container, q.o.u.input.ReaderConfig config) {
    super.addReaderSerializers(container, config);
    if (container instanceof LayoutContext) {
      config.register(createGraphHandler());
      config.register(createEdgeHandler());
      config.register(createNodeHandler());
      config.register(createPropertyHandler());
    }
    config.register(createSerializationHandler());
  }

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

  /**
   * As with the reader side, only the ClassRefWriter factory is registered for containers that are
   * not a LayoutContext.
   */
  protected void addWriterFactories(Graph container, q.o.u.y.WriterConfig config) {
    super.addWriterFactories(container, config);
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
   * The write side gets the same eleven primitive parsers as addElementSerializers. Keep both
   * lists in step so that every type written can be read back.
   */
  protected void addElementParsers(Graph container, q.o.u.y.WriterConfig config) {
    super.addElementParsers(container, config);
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

  protected void addElementSerializers(Graph container, q.o.u.input.ReaderConfig config) {
    super.addElementSerializers(container, config);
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

  /**
   * A Throwable from any constructor, checked or not, is rethrown unwrapped.
   */
  private void registerSerializers() {
    try {
      super.addDeserializer((q.o.u.input.Deserializer) new LayoutSerializer());
      super.addDeserializer(new ColorDeserializer());
      super.addDeserializer(new FontDeserializer());
      super.addDeserializer(new InsetsDeserializer());
      super.addDeserializer(new PointDeserializer());
      super.addDeserializer(new SizeDeserializer());
      super.addDeserializer(new StrokeDeserializer());
      super.addDeserializer(new ArrowDeserializer());
      super.addDeserializer(new TreeDeserializer());
      super.addDeserializer((q.o.u.input.Deserializer) new LayoutInfoSerializer());
      super.addDeserializer((q.o.u.input.Deserializer) new LayoutStyleSerializer());
      super.addDeserializer(new ReferenceDeserializer(this));
      super.addDeserializer(new PropertyDeserializer(this));
      super.addDeserializer(new ModelDeserializer(this));
      super.addDeserializer(new ListDeserializer(this));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * LayoutSerializer, LayoutInfoSerializer and LayoutStyleSerializer are constructed separately
   * for each side and cast to the write-side interface here.
   */
  private void registerParsers() {
    try {
      super.addSerializer((q.o.u.y.Serializer) new LayoutSerializer());
      super.addSerializer(new ColorSerializer());
      super.addSerializer(new FontSerializer());
      super.addSerializer(new InsetsSerializer());
      super.addSerializer(new PointSerializer());
      super.addSerializer(new SizeSerializer());
      super.addSerializer(new StrokeSerializer());
      super.addSerializer(new ArrowSerializer());
      super.addSerializer(new TreeSerializer());
      super.addSerializer((q.o.u.y.Serializer) new LayoutInfoSerializer());
      super.addSerializer((q.o.u.y.Serializer) new LayoutStyleSerializer());
      super.addSerializer(new ReferenceSerializer(this));
      super.addSerializer(new PropertySerializer(this));
      super.addSerializer(new ModelSerializer(this));
      super.addSerializer(new ListSerializer(this));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * The q.o.u.ClassNameMapper key gets a new SharedHook here, separate from the one configureWriter puts.
   */
  protected void addSerializerHandlers(Graph container, q.o.u.input.ReaderConfig config) {
    super.addSerializerHandlers(container, config);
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
    config.getWriteListeners().add(new ProcessorDispatcher(this));
    config.put(WriteHook.class,
            new WriteHook());
  }

  protected void configureReader(Graph container, q.o.u.input.ReaderConfig config) {
    super.configureReader(container, config);
    config.getReadListeners().add(new PortAttributeHandler(this));
  }

  /**
   * For a LayoutContext, the element factory depends on whether a GroupIndex exists. Other
   * containers fall back to the superclass.
   */
  protected q.o.u.input.GraphElementFactory createEntrySerializer(q.o.u.input.ReaderConfig config, Graph container) {
    if (container instanceof LayoutContext) {
      if (GroupIndex.getInstance(container) != null) {
        return new GroupedGraphElementFactory();
      }
      return new DefaultGraphElementFactory();
    }
    return super.createEntrySerializer(config, container);
  }

  /**
   * Because addWriter inserts at the front, the list ends up reversed: ProxyNodeWriter comes first
   * and ShapeNodeWriter last.
   */
  protected void registerDefaultSerializers() {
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

  /**
   * With this flag set, unknown realizers do not fail the write.
   */
  protected void setWriterProperties(Graph container, q.o.u.y.WriterConfig config) {
    super.setWriterProperties(container, config);
    config.put("y.io.graphml.output.SerializationProperties.IGNORE_UNKNOWN_REALIZERS",
            Boolean.TRUE);
  }

  /**
   * All three ignore flags are set to TRUE for every read.
   */
  protected void setReaderProperties(Graph container, q.o.u.input.ReaderConfig config) {
    super.setReaderProperties(container, config);
    config.put("y.io.graphml.input.DeserializationProperties.IGNORE_UNKNOWN_REALIZERS",
            Boolean.TRUE);
    config.put("y.io.graphml.input.DeserializationProperties.IGNORE_RESOURCE_ERRORS",
            Boolean.TRUE);
    config.put("y.io.graphml.graph2d.PostprocessorInputHandler.IGNORE_POSTPROCESSOR_ERRORS",
            Boolean.TRUE);
  }

  /**
   * A reader added later goes before all earlier ones. Adding the same reader twice keeps two
   * entries.
   */
  public void addReader(ElementReader m3Serializer) {
    if (m3Serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    readSerializers.add(0, m3Serializer);
  }

  public void addWriter(ElementWriter m3Serializer) {
    if (m3Serializer == null) {
      throw new IllegalArgumentException("serializer may not be null");
    }
    writeSerializers.add(0, m3Serializer);
  }

  /**
   * List.remove(Object) drops only the first equal entry and does nothing if the reader is absent.
   */
  public void removeReader(ElementReader m3Serializer) {
    readSerializers.remove(m3Serializer);
  }

  public void removeWriter(ElementWriter m3Serializer) {
    writeSerializers.remove(m3Serializer);
  }

  /**
   * Converting to NoClassDefFoundError, an Error, means callers need no checked-exception
   * handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * Returns the live list, not a copy. Changes made through it affect this serializer.
   */
  static List getReaders(GraphMLSerializer ser) {
    return ser.readSerializers;
  }

  static List<ElementWriter> getWriters(GraphMLSerializer ser) {
    return ser.writeSerializers;
  }

  // rethrows any exception, including checked ones, without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The method always throws. The RuntimeException return type only lets callers write throw
    // rethrow(...) so the compiler sees the branch end.
    throw (T) thrown;
  }
}
