package app.graphml.io.internal;

import java.io.IOException;

import org.w3c.dom.Element;

import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.serialization.ObjectSerializer;
import q.serialization.Serializers;

/**
 * Writes user data as a UserData element holding its text form, and reads it back.
 */
final class UserDataWriter {
  private UserDataWriter() {
  }

  /**
   * Writes nothing for null data.
   */
  static void write(Object data, WriteContext context, XmlWriter writer, ObjectSerializer serializer)
      throws WriteException {
    if (data != null) {
      try {
        String text = serializer.toText(data);
        writer.startElement("UserData", Elements.NAMESPACE).writeText(text);
        writer.endElement();
      } catch (IOException e) {
        throw new WriteException("Cannot write user data " + data + ": " + e.getMessage());
      }
    }
  }

  /**
   * Reads the user data of a UserData element with the default object serializer.
   */
  static Object read(Element element) throws GraphMLParseException {
    try {
      return Serializers.getDefault().fromText(element.getTextContent());
    } catch (IOException e) {
      throw new GraphMLParseException("Invalid user data: " + e.getMessage());
    }
  }
}
