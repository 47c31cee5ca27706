/*
 * Serializes ProfiledEdgeRealizer instances as GenericEdge elements on top of the shared edge
 * serializer. The element carries the bound profile name as its configuration attribute. Its
 * content is the base content, then one StyleProperty child per style property, then the user
 * data. Reading first reads the base content, then binds the profile, then sets each style
 * property and finally the user data.
 */
package app.graphml.io.internal;

import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Element;

import app.layout.EdgeRealizer;
import app.layout.ProfiledEdgeRealizer;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;
import q.serialization.Serializers;

/**
 * Writes and reads the configurable edge realizers, with their profile name, their style properties (each value
 * written by the serializers) and user data.
 */
final class GenericEdgeWriter extends AbstractEdgeSerializer {
  public String getElementName() {
    return "GenericEdge";
  }

  public Class getEdgeClass() {
    return ProfiledEdgeRealizer.class;
  }

  /**
   * Writes the name of the bound profile.
   */
  public void writeAttributes(Object realizer, XmlWriter writer, WriteContext context) {
    // The name is written as it stands; on reading, a name unknown to the registry is ignored.
    writer.writeAttribute("configuration", ((ProfiledEdgeRealizer) realizer).getConfigName());
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeContent(realizer, writer, context);
    ProfiledEdgeRealizer r = (ProfiledEdgeRealizer) realizer;
    for (Iterator it = r.getStyleProperties().iterator(); it.hasNext(); ) {
      Map.Entry property = (Map.Entry) it.next();
      // Each property becomes a StyleProperty element named by its key, which is cast to String.
      // Its child is the value as written by the context's serializers.
      writer.startElement("StyleProperty", Elements.NAMESPACE).writeAttribute("name", (String) property.getKey());
      // A value that no serializer accepts aborts the whole write rather than leaving an empty
      // StyleProperty element.
      if (!context.serialize(property.getValue())) {
        throw new WriteException("No serializer for style property " + property.getKey());
      }
      writer.endElement();
    }
    // User data goes through the default serializer set rather than through the write context.
    UserDataWriter.write(r.getUserData(), context, writer, Serializers.getDefault());
  }

  void readContent(EdgeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    super.readContent(realizer, element, context);
    ProfiledEdgeRealizer r = (ProfiledEdgeRealizer) realizer;
    // A missing configuration attribute reads as the empty string, which binds only if a profile
    // of that name is registered.
    bindProfile(r, element.getAttribute("configuration"));
    for (Element e : Elements.children(element, "StyleProperty")) {
      // Only the first child element of each StyleProperty is deserialized; any later children are
      // ignored.
      r.setStyleProperty(e.getAttribute("name"), context.deserialize(Elements.first(e)));
    }
    for (Element e : Elements.children(element, "UserData")) {
      r.setUserData(UserDataWriter.read(e));
    }
  }

  /**
   * Binds the profile of the given name when it is registered; otherwise the realizer keeps the
   * default profile.
   */
  private static void bindProfile(ProfiledEdgeRealizer realizer, String name) {
    if (ProfiledEdgeRealizer.getRegistry().getProfileKeys().contains(name)) {
      ProfiledEdgeRealizer.getRegistry().bindProfile(realizer, name);
    }
  }
}
