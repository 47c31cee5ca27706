package q.layout.tree;

import q.o.u.input.Deserializer;
import q.o.u.u.ParseEvent;

/**
 * The GraphML deserializer of tree values; see {@link TreeSerializer}. It reads nothing.
 */
public class TreeDeserializer implements Deserializer {
    public void parseElement(ParseEvent event) {
    }
}
