package q.o.u.output;

import java.io.IOException;

/**
 * A GraphML document cannot be written.
 */
public class WriteException extends IOException {
    public WriteException(String message) {
        super(message);
    }
}
