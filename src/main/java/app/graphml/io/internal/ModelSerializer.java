/*
 * Writes an empty ColumnNodeLabelModel element for a GroupResolver item or an empty
 * RowNodeLabelModel element for a LeafResolver item, then marks the event handled; any other item
 * leaves the event unhandled.
 */
package app.graphml.io.internal;

import app.layout.tree.GroupResolver;
import app.layout.tree.LeafResolver;
import q.o.u.output.WriteEvent;
import q.o.u.y.Serializer;

/**
 * Writes the column and row label models as empty elements.
 */
class ModelSerializer implements Serializer {
  ModelSerializer(GraphMLSerializer serializer) {
  }

  public void process(WriteEvent event) {
    // A null name means the item is neither type; the test order gives an item of both types the
    // column model.
    String name = event.getItem() instanceof GroupResolver ? "ColumnNodeLabelModel"
        : event.getItem() instanceof LeafResolver ? "RowNodeLabelModel" : null;
    if (name != null) {
      event.getWriter().startElement(name, Elements.NAMESPACE).endElement();
      event.setHandled(true);
    }
  }
}
