package app.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * An edge realizer that carries named properties for its painters (for example the fill colour
 * of {@link FramedEdgePainter}).
 */
public class ExtendedBendPath extends EdgeRealizer {
    private final Map properties = new HashMap();

    public ExtendedBendPath() {
    }

    public ExtendedBendPath(EdgeRealizer source) {
        super(source);
        if (source instanceof ExtendedBendPath) {
            properties.putAll(((ExtendedBendPath) source).properties);
        }
    }

    public EdgeRealizer createCopy() {
        return new ExtendedBendPath(this);
    }

    /**
     * Returns the property of the given key, or null.
     */
    public Object getProperty(String key) {
        return properties.get(key);
    }

    public void setProperty(String key, Object value) {
        properties.put(key, value);
    }
}
