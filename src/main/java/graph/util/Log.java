package graph.util;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Static logging facade over the java.util.logging logger "graph".
 */
public class Log {
    private static final Logger LOGGER = Logger.getLogger("graph");

    private Log() {
    }

    /**
     * Logs a debugging message (level FINE) from the given source object.
     */
    public static void debug(Object source, String message) {
        LOGGER.log(Level.FINE, "{0}: {1}", new Object[] {source, message});
    }

    /**
     * Logs a warning.
     */
    public static void warn(String message) {
        LOGGER.warning(message);
    }

    /**
     * Logs an informational message.
     */
    public static void log(String message) {
        LOGGER.info(message);
    }
}
