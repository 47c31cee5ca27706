package app.layout;

import java.awt.Component;

/**
 * Told when a child component is added to or removed from the container it watches.
 */
public interface ComponentHost {
    void childAdded(Component child);

    void childRemoved(Component child);
}
