package q.o.u.output;

/**
 * The kind of content a data key holds; COMPLEX content is XML elements.
 */
public enum DataCategory {
    COMPLEX
}
