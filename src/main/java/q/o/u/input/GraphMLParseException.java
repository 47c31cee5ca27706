package q.o.u.input;

import java.io.IOException;

/**
 * A GraphML document cannot be read.
 */
public class GraphMLParseException extends IOException {
    public GraphMLParseException(String message) {
        super(message);
    }
}
