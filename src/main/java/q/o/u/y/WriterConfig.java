package q.o.u.y;

import java.util.ArrayList;
import java.util.List;

import q.o.u.Config;

/**
 * The configuration of one write: writer factories, value serializers, write listeners,
 * services and properties.
 */
public class WriterConfig extends Config {
    private final List factories = new ArrayList();
    private final List serializers = new ArrayList();
    private final List writeListeners = new ArrayList();

    public void registerFactory(WriterFactory factory) {
        factories.add(factory);
    }

    public void register(Serializer serializer) {
        serializers.add(serializer);
    }

    public List getFactories() {
        return factories;
    }

    public List getSerializers() {
        return serializers;
    }

    /**
     * Serializers that get each written value before the registered ones.
     */
    public List getWriteListeners() {
        return writeListeners;
    }
}
