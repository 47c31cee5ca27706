package q.o.u;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Entries of a reader or writer configuration: properties under String keys and services under
 * Class keys.
 */
public class Config {
    private final Map entries = new HashMap();

    public void put(Object key, Object value) {
        entries.put(key, value);
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    /**
     * Returns the service put under the given class or, failing that, the first entry that is an
     * instance of it; null if there is none.
     */
    public Object lookup(Class type) {
        Object value = entries.get(type);
        for (Iterator it = entries.values().iterator(); value == null && it.hasNext(); ) {
            Object candidate = it.next();
            if (type.isInstance(candidate)) {
                value = candidate;
            }
        }
        return value;
    }
}
