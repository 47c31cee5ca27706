package q.option;

import java.util.Properties;

/**
 * Lets an option set export its values into Properties.
 */
public class PropertiesAdapter {
    private final Properties properties;

    public PropertiesAdapter(Properties properties) {
        this.properties = properties;
    }

    public void put(String key, String value) {
        properties.setProperty(key, value);
    }
}
