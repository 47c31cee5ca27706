package graph.io.gml.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * An element builder that keeps the attributes of the section it reads and hands each nested
 * section to the child registered under the section's key; sections without a child are dropped.
 * A child forgets what it read (and so do its children) each time its section begins again.
 */
public class CompositeBuilder implements ElementBuilder {

  /** Always false. */
  public static boolean shortCircuit;

  private final Map<String, CompositeBuilder> children = new HashMap<>();

  protected final Map<String, Object> values = new HashMap<>();

  public void addChild(String key, CompositeBuilder child) {
    children.put(key, child);
  }

  public void attribute(String key, Object value) {
    values.put(key, value);
  }

  public ElementBuilder beginSection(String key) {
    CompositeBuilder child = children.get(key);
    if (child != null) {
      child.reset();
    }
    return child;
  }

  public void endSection() throws IOException {
  }

  protected void reset() {
    values.clear();
    for (CompositeBuilder child : children.values()) {
      child.reset();
    }
  }

  protected double getDouble(String key, double defaultValue) {
    Object value = values.get(key);
    return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
  }
}
