package app.graphml.io.internal;

import java.util.HashMap;
import java.util.Map;

import app.layout.tree.Group;
import app.layout.tree.Leaf;

final class ParserRegistry {

  final Map parsers = new HashMap();

  final Map serializers = new HashMap();

  /**
   * Putting a name again replaces the earlier entry. Looking up an unknown name returns null. The
   * maps are plain HashMaps.
   */
  void putParser(String name, Group parser) {
    parsers.put(name, parser);
  }

  Group getParser(String name) {
    return (Group) parsers.get(name);
  }

  void putSerializer(String name, Leaf serializer) {
    serializers.put(name, serializer);
  }

  Leaf getSerializer(String name) {
    return (Leaf) serializers.get(name);
  }
}
