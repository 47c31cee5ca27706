/*
 * Keeps named column Groups and row Leafs in two HashMaps; a repeated name replaces the earlier
 * entry, and an unknown name returns null.
 */
package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import app.layout.tree.Group;
import app.layout.tree.Leaf;

final class ParserRegistry {

  final Map columns = new HashMap();

  final Map rows = new HashMap();

  void putColumn(String name, Group column) {
    columns.put(name, column);
  }

  Group getColumn(String name) {
    return (Group) columns.get(name);
  }

  void putRow(String name, Leaf row) {
    rows.put(name, row);
  }

  Leaf getRow(String name) {
    return (Leaf) rows.get(name);
  }
}
