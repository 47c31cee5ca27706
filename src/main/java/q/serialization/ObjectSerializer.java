package q.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

/**
 * Turns a serializable object into text, the Base64 form of its Java serialization, and back.
 */
public class ObjectSerializer {
    public String toText(Object value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    public Object fromText(String text) throws IOException {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)))) {
            // Only classes that the JVM's serial filter (jdk.serialFilter) allows, else the JDK's own.
            if (in.getObjectInputFilter() == null) {
                in.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.**;!*"));
            }
            return in.readObject();
        } catch (ClassNotFoundException | IllegalArgumentException e) {
            throw new IOException("Invalid object text: " + e.getMessage());
        }
    }
}
