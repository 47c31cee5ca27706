/*
 * Serializes GroupNodeRealizer as GroupNode elements. After the shared node content, a Realizers
 * element holds each state realizer, written by the context's serializers in index order. Reading
 * deserializes every child of each Realizers element and adds those that turn out to be node
 * realizers, in document order.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.GroupNodeRealizer;
import app.layout.NodeRealizer;
import q.o.u.input.GraphMLParseException;
import q.o.u.output.WriteContext;
import q.o.u.output.WriteException;
import q.o.u.output.XmlWriter;
import q.o.u.u.ParseContext;

/**
 * Writes and reads group node realizers, with the realizers of their states.
 */
final class GroupNodeWriter extends AbstractNodeSerializer {
  public String getElementName() {
    return "GroupNode";
  }

  public Class getNodeClass() {
    return GroupNodeRealizer.class;
  }

  public void writeContent(Object realizer, XmlWriter writer, WriteContext context) throws WriteException {
    super.writeContent(realizer, writer, context);
    GroupNodeRealizer group = (GroupNodeRealizer) realizer;
    writer.startElement("Realizers", Elements.NAMESPACE);
    for (int i = 0; i < group.getRealizerCount(); i++) {
      // Writing in index order lets the reader add the states back in the same order.
      context.serialize(group.getRealizer(i));
    }
    writer.endElement();
  }

  void readContent(NodeRealizer realizer, Element element, ParseContext context) throws GraphMLParseException {
    super.readContent(realizer, element, context);
    for (Element states : Elements.children(element, "Realizers")) {
      for (Element state : Elements.children(states)) {
        Object value = context.deserialize(state);
        // Children that deserialize to null or to anything other than a node realizer are skipped
        // without error.
        if (value instanceof NodeRealizer) {
          ((GroupNodeRealizer) realizer).addRealizer((NodeRealizer) value);
        }
      }
    }
  }
}
