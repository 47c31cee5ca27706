/*
 * Maps the two label model elements of the realizer namespace to new resolver objects:
 * ColumnNodeLabelModel gives a GroupResolver and RowNodeLabelModel gives a LeafResolver.
 */
package app.graphml.io.internal;

import org.w3c.dom.Element;

import app.layout.tree.GroupResolver;
import app.layout.tree.LeafResolver;
import q.o.u.input.Deserializer;
import q.o.u.u.ParseEvent;

/**
 * Reads the column and row label model elements.
 */
class ModelDeserializer implements Deserializer {
  ModelDeserializer(GraphMLSerializer serializer) {
  }

  public void parseElement(ParseEvent event) {
    // The element's attributes and content are not read, and any other node or element name leaves
    // the event's result unset.
    if (event.getNode() instanceof Element) {
      if (Elements.is(event.getElement(), "ColumnNodeLabelModel", Elements.NAMESPACE)) {
        event.setResult(new GroupResolver());
      } else if (Elements.is(event.getElement(), "RowNodeLabelModel", Elements.NAMESPACE)) {
        event.setResult(new LeafResolver());
      }
    }
  }
}
