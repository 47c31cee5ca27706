package q.o.u.input;

import java.util.ArrayList;
import java.util.List;

import q.o.u.Config;

/**
 * The configuration of one read: input handlers, value deserializers, read listeners, services
 * and properties.
 */
public class ReaderConfig extends Config {
    private final List inputHandlers = new ArrayList();
    private final List deserializers = new ArrayList();
    private final List readListeners = new ArrayList();

    public void register(InputHandler handler) {
        inputHandlers.add(handler);
    }

    public void register(Deserializer deserializer) {
        deserializers.add(deserializer);
    }

    public List getInputHandlers() {
        return inputHandlers;
    }

    public List getDeserializers() {
        return deserializers;
    }

    /**
     * The ParseAdapters told about each node and edge read.
     */
    public List getReadListeners() {
        return readListeners;
    }
}
