package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import app.layout.tree.Group;
import app.layout.tree.Leaf;

final class ColumnRowNamer {

  /**
   * Columns and rows are numbered independently, so "column_0" and "row_0" can both exist.
   */
  final Map columnNames = new HashMap();
  final Map rowNames = new HashMap();

  /**
   * Returns a unique name, i.e. the serialized element id, for the given
   * column object.
   * @param g the object to query the name for.
   * @return a valid serialized element id
   */
  String getColumnName(Group g) {
    String id = (String) columnNames.get(g);
    if (id == null) {
      // Entries are never removed, so the size is the next free index. The third distinct column
      // asked for gets "column_2".
      id = "column_" + Integer.toString(columnNames.size());
      columnNames.put(g, id);
    }
    return id;
  }

  /**
   * Returns a unique name, i.e. the serialized element id, for the given
   * row object.
   * @param g the object to query the name for.
   * @return a valid serialized element id
   */
  String getRowName(Leaf g) {
    String id = (String) rowNames.get(g);
    if (id == null) {
      id = "row_" + Integer.toString(rowNames.size());
      rowNames.put(g, id);
    }
    return id;
  }
}
