package q.o.u.input;

import org.w3c.dom.Element;

import q.o.u.u.ParseContext;

/**
 * Reads the {@code <data>} elements of the GraphML keys it accepts.
 */
public interface InputHandler {
    /**
     * Returns whether this handler reads the data of the given {@code <key>} element.
     */
    boolean acceptKey(ParseContext context, Element key);

    /**
     * Applies the content of a {@code <data>} element to its owner: the graph, a node, an edge
     * or a port.
     */
    void parseData(ParseContext context, Object owner, Element data) throws GraphMLParseException;
}
