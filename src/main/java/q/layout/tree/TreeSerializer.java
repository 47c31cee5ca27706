package q.layout.tree;

import q.o.u.output.WriteEvent;
import q.o.u.y.Serializer;

/**
 * The GraphML serializer of tree values. The graphs of this library hold no such values (the
 * table of a table node is written with its realizer), so it writes nothing.
 */
public class TreeSerializer implements Serializer {
    public void process(WriteEvent event) {
    }
}
