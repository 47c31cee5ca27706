package q.module;

import q.option.OptionSet;

/**
 * A processing module, configured by its option set.
 */
public interface Module {
    /**
     * Returns the module's options, or null if it has none.
     */
    OptionSet getOptions();
}
