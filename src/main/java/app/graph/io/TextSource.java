package app.graph.io;

import java.io.FilterReader;
import java.io.Reader;

/**
 * The text of a document node, read as characters.
 */
public class TextSource extends FilterReader {
    public TextSource(Reader in) {
        super(in);
    }
}
