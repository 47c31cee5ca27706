package q.option;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A named set of option values.
 */
public class OptionSet {
    private final String name;
    private final Map values = new LinkedHashMap();

    public OptionSet(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void set(String option, Object value) {
        values.put(option, value);
    }

    /**
     * Exports each option as "name.option" with the text of its value.
     */
    public void exportTo(PropertiesAdapter target) {
        for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            target.put(name + "." + entry.getKey(), String.valueOf(entry.getValue()));
        }
    }
}
