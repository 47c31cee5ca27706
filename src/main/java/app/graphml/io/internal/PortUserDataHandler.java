/*
 * Writes a port's user data under the key name portuserdata by passing it, with the context and
 * writer, to UserDataWriter, using the default serializer from Serializers unless a subclass
 * overrides getSerializer.
 */
package app.graphml.io.internal;

import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import app.layout.BendFactory;
import q.serialization.ObjectSerializer;
import q.serialization.Serializers;

/**
 * Handles custom data for node/edge ports.
 */
public class PortUserDataHandler extends AbstractPortDataHandler {

  protected String getKeyName() {
    return "portuserdata";
  }

  protected void writePortData(BendFactory port, XmlWriter writer, WriteContext context) throws WriteException {
    UserDataWriter.write(port.getUserData(), context, writer, getSerializer());
  }

  protected ObjectSerializer getSerializer() {
    return Serializers.getDefault();
  }

}
