package q.o.u.input;

import q.o.u.u.ParseEvent;

/**
 * Reads the value of an XML node when it can, and then sets it as the event's result.
 */
public interface Deserializer {
    void parseElement(ParseEvent event) throws GraphMLParseException;
}
