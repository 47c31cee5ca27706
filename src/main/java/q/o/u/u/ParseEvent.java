/*
 * Carries one XML node through a ParseContext's deserializer chain; a deserializer stores what it
 * read with setResult, and the chain stops at the first non-null result.
 */
package q.o.u.u;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An XML node met while reading, with the value read from it.
 */
public class ParseEvent {
    private final ParseContext context;
    private final Node node;
    private Object result;

    public ParseEvent(ParseContext context, Node node) {
        this.context = context;
        this.node = node;
    }

    public ParseContext getContext() {
        return context;
    }

    public Node getNode() {
        return node;
    }

    /**
     * The cast is unchecked, so a non-element node such as text throws ClassCastException here.
     */
    public Element getElement() {
        return (Element) node;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
