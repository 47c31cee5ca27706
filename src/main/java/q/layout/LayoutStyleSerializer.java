package q.layout;

import q.o.u.input.Deserializer;
import q.o.u.output.WriteEvent;
import q.o.u.u.ParseEvent;
import q.o.u.y.Serializer;

/**
 * The GraphML serializer and deserializer of layout styles values. The graphs of
 * this library hold no such values, so it writes and reads nothing.
 */
public class LayoutStyleSerializer implements Serializer, Deserializer {
    public void process(WriteEvent event) {
    }

    public void parseElement(ParseEvent event) {
    }
}
