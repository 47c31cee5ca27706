package app.graphml.io.internal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import app.graph.model.AttributeMap;
import app.graph.model.Graph;
import q.module.Module;
import q.o.u.ClassNameMapper;
import q.o.u.KeyScope;
import q.o.u.output.DataCategory;
import q.o.u.output.KeyAttribute;
import q.o.u.output.OutputHandler;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.option.OptionSet;
import q.option.PropertiesAdapter;

/**
 * Writes the post-processor modules stored for the graph as one Postprocessors element. Each
 * module gets a Processor child, and each exported option gets an Option child.
 */
public class PostProcessorSerializer extends OutputHandler {

  public static final Object PROCESSORS_KEY = "yext.graphml.processor.PostProcessorOutputHandler#PROCESSORS_DPKEY";


  public PostProcessorSerializer() {
    // No default value exists for this key, which is why writeDefaults writes nothing.
    super.setDefaultValue(null);
    super.setDefaultExists(false);
    setScope(KeyScope.GRAPH);
  }

  public DataCategory getCategory() {
    return DataCategory.COMPLEX;
  }

  public Collection getKeyDescriptors() {
    Collection keyDescriptors = super.getKeyDescriptors();
    keyDescriptors.add(new KeyAttribute(Elements.KEY_TYPE, null, "postprocessors"));
    return keyDescriptors;
  }

  public void writeDefaults(WriteContext writeContext) {
  }

  protected void writeContent(WriteContext context, Object object) {
    XmlWriter writer = context.getWriter();
    writer.startElement("Postprocessors", Elements.NAMESPACE);
    // The value must be a Collection. Elements that are not Module instances are skipped and
    // produce no Processor element.
    for (Object o : (Collection) object) {
      if (! (o instanceof Module)) {
        continue;
      }
      Module processor = (Module) o;
      writer.startElement("Processor", Elements.NAMESPACE);
      writer.writeAttribute("class", processorClassName(processor, context));
      OptionSet opts = processor.getOptions();
      // A module without an option set is written as a Processor element with only its class
      // attribute.
      if (opts != null) {
        Properties p = new Properties();
        opts.exportTo(new PropertiesAdapter(p));
        // Properties is hash based, so the order of the Option elements is not fixed between runs.
        for (Iterator it = p.keySet().iterator(); it.hasNext(); ) {
          String key = (String) it.next();
          String value = p.getProperty(key);
          // Exported keys carry the option set name and one separator character, which are
          // stripped here. For example, set name "Opts" and key "Opts.gap" give "gap". A key
          // shorter than that throws StringIndexOutOfBoundsException.
          String optionName = key.substring(opts.getName().length() + 1);
          writer.startElement("Option", Elements.NAMESPACE)
              .writeAttribute("name", optionName)
              .writeAttribute("value", value)
              .endElement();
        }
      }
      writer.endElement();
    }
    writer.endElement();
  }

  /**
   * Retrieves the name of the processor implementation class from
   * <code>processor</code>.
   * @param processor the module to query
   * @param context the context for which this serializer operation is invoked
   * @return the name of the processor implementation class
   */
  protected String processorClassName(Module processor, WriteContext context) {
    String classname = processor.getClass().getName();
    //try to resolve classname if class name is mapped
    ClassNameMapper mapper = (ClassNameMapper) context.lookup(ClassNameMapper.class);
    return mapper == null ? classname : mapper.getMappedName(classname, context);
  }

  /**
   * Returns the processors that are stored for the graph in
   * <code>context</code>. A single stored module is wrapped in a list.
   * @param context the context for which this serializer operation is invoked
   * @param item not used
   * @return the processors to handle, or <code>null</code> if there is no such
   * value
   * @throws WriteException if the stored value is neither a module nor a list
   */
  protected Object getValue(WriteContext context, Object item) throws WriteException {
    // With more than two objects on the stack nothing is collected, so nested levels write no
    // processors.
    if (context.getObjectStack().size() > 2) {
      return null;
    }
    Graph graph = context.getGraph();
    AttributeMap dataMap = graph.getAttributeMap(PROCESSORS_KEY);
    if (dataMap != null) {
      Object value = dataMap.get(graph);
      if (value instanceof Module) {
        //convenience if only one processor is present
        List procList = new ArrayList();
        procList.add(value);
        return procList;
      } else if (value instanceof List) {
        return value;
      } else if (value != null) {
        // Any other non-null type fails the write. A missing data provider or a null value yields
        // null.
        throw new WriteException("Value of PROCESSORS_DPKEY must be of type y.module.YModule or java.util.List");
      }
    }
    return null;
  }
}
