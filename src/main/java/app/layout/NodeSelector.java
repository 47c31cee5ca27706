package app.layout;

import app.data.DataKeys;
import app.graph.model.AttributeMap;
import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;
import app.model.GraphModel;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Input:
 * edges
 *
 * Output:
 * nodes and edges
 *
 * Each given edge and the nodes it connects are selected, together with
 * the edges associated with it by the current policy and their end nodes.
 */
public class NodeSelector extends AbstractSelectionPropagator {
  /**
   * The policy values are bit flags. SOURCE_AND_TARGET (3) is SOURCE_ONLY | TARGET_ONLY, so the
   * bit tests below run both neighbor passes for it. BY_ATTRIBUTE (4) shares no bit with either,
   * so it runs neither pass.
   */
  public static final byte SOURCE_ONLY = 1;
  public static final byte TARGET_ONLY = 2;
  public static final byte SOURCE_AND_TARGET = 3;
  public static final byte BY_ATTRIBUTE = 4;

  private boolean directed;
  private byte policy;
  private Object sourceAttribute;
  private Object targetAttribute;

  /**
   * Creates a new instance of NodeSelector
   */
  public NodeSelector(LayoutContext graph) {
    this(graph, graph.getGraphModel());
  }

  /**
   * Creates a new instance of NodeSelector
   */
  public NodeSelector(LayoutContext graph, GraphModel model) {
    this(graph, model, (LayoutContext) model.getOwner());
  }

  /**
   * Creates a new instance of NodeSelector
   */
  public NodeSelector(LayoutContext graph, GraphModel model, LayoutContext context) {
    super(graph, model, context);
    policy = SOURCE_AND_TARGET;
    sourceAttribute = DataKeys.SOURCE_KEY;
    targetAttribute = DataKeys.TARGET_KEY;
  }

  /**
   * Returns whether associated edges are determined by edge attributes
   * instead of by the graph structure.
   */
  public boolean isDirected() {
    return directed;
  }

  /**
   * Sets whether associated edges are determined by edge attributes
   * instead of by the graph structure.
   */
  public void setDirected(boolean directed) {
    this.directed = directed;
  }

  /**
   * Returns the strategy for determining associated edges.
   * @see NodeSelector#SOURCE_ONLY
   * @see NodeSelector#TARGET_ONLY
   * @see NodeSelector#SOURCE_AND_TARGET
   * @see NodeSelector#BY_ATTRIBUTE
   */
  public byte getPolicy() {
    return policy;
  }

  /**
   * Selects the strategy for determining associated edges.
   * @see NodeSelector#SOURCE_ONLY
   * @see NodeSelector#TARGET_ONLY
   * @see NodeSelector#SOURCE_AND_TARGET
   * @see NodeSelector#BY_ATTRIBUTE
   */
  public void setPolicy(byte policy) {
    // Only the four named values are accepted. Other bit combinations such as 5 or 7 are rejected,
    // although the bit tests could express them.
    switch (policy) {
      case SOURCE_ONLY:
      case TARGET_ONLY:
      case SOURCE_AND_TARGET:
      case BY_ATTRIBUTE:
        break;
      default:
        throw new IllegalArgumentException(
                "Unsupported policy: " + policy);
    }
    this.policy = policy;
  }

  /**
   * Returns the key of the {@link Edge} {@link AttributeMap} to be used for edge access.
   * The attribute map determines the source side neighbor edges
   * for a selected edge.
   */
  public Object getSourceAttribute() {
    return sourceAttribute;
  }

  /**
   * Sets the key of the {@link Edge} {@link AttributeMap} to be used for edge access.
   * The attribute map determines the source side neighbor edges
   * for a selected edge.
   */
  public void setSourceAttribute(Object attribute) {
    this.sourceAttribute = attribute;
  }

  /**
   * Returns the key of the {@link Edge} {@link AttributeMap} to be used for edge access.
   * The attribute map determines the target side neighbor edges
   * for a selected edge.
   */
  public Object getTargetAttribute() {
    return targetAttribute;
  }

  /**
   * Sets the key of the {@link Edge} {@link AttributeMap} to be used for edge access.
   * The attribute map determines the target side neighbor edges
   * for a selected edge.
   */
  public void setTargetAttribute(Object attribute) {
    this.targetAttribute = attribute;
  }

  protected void propagate() {
    // When directed, neighbors are found through edge attribute values. Otherwise they are found
    // through the source and target nodes of each given edge.
    if (isDirected()) {
      selectByAttributes();
    } else {
      selectByStructure();
    }
  }

  void selectByAttributes() {
    // With no input edges, the current selection is left unchanged.
    if (!items.isEmpty()) {
      Set nodes = new HashSet();
      Set edges = new HashSet();
      for (Iterator it = items.iterator(); it.hasNext();) {
        Edge e = (Edge) it.next();
        edges.add(e);
        nodes.add(e.getSource());
        nodes.add(e.getTarget());
      }
      LayoutContext graph = getGraph();
      // For each iterated edge, the matches are the edges whose source value and target value both
      // equal its own. The edge itself always qualifies. If either of its values is null, the edge
      // has no matches.
      if (policy == BY_ATTRIBUTE) {
        AttributeMap source = graph.getAttributeMap(getSourceAttribute());
        AttributeMap target = graph.getAttributeMap(getTargetAttribute());
        if (source != null && target != null) {
          Object value;
          // e is reused by the inner loop. The outer edge is no longer needed once both of its
          // values have been read.
          Edge e;
          Map sourceMap = new HashMap();
          indexByAttribute(source, sourceMap);
          Map targetMap = new HashMap();
          indexByAttribute(target, targetMap);
          // If either index is empty, no edge can match on both attributes.
          if (!sourceMap.isEmpty() && !targetMap.isEmpty()) {
            for (Iterator it = iterateEdges(); it.hasNext();) {
              e = (Edge) it.next();
              Set targetSet = new HashSet();
              value = source.get(e);
              if (value != null) {
                targetSet.addAll((Collection) sourceMap.get(value));
              }
              value = target.get(e);
              if (value != null) {
                targetSet.retainAll((Collection) targetMap.get(value));
              } else {
                targetSet.clear();
              }
              for (Iterator it2 = targetSet.iterator(); it2.hasNext();) {
                e = (Edge) it2.next();
                edges.add(e);
                nodes.add(e.getSource());
                nodes.add(e.getTarget());
              }
            }
          }
        }
      }
      // Selects every edge that shares a source value with an iterated edge, together with the end
      // nodes of each such edge.
      if ((policy & SOURCE_ONLY) == SOURCE_ONLY) {
        AttributeMap source = graph.getAttributeMap(getSourceAttribute());
        if (source != null) {
          Map sourceMap = new HashMap();
          indexByAttribute(source, sourceMap);
          collectMatches(source, sourceMap, edges, nodes);
        }
      }
      if ((policy & TARGET_ONLY) == TARGET_ONLY) {
        AttributeMap target = graph.getAttributeMap(getTargetAttribute());
        if (target != null) {
          Map targetMap = new HashMap();
          indexByAttribute(target, targetMap);
          collectMatches(target, targetMap, edges, nodes);
        }
      }
      // select all
      selection.select(nodes, edges);
    }
  }

  /**
   * Groups all graph edges by their non-null value, and edges with a null value are left out. For
   * example, edges a and b both valued x give {x: [a, b]}.
   */
  void indexByAttribute(AttributeMap values, Map index) {
    for (EdgeIterator it = getGraph().getEdgeIterator(); it.ok(); it.next()) {
      Edge e = it.edge();
      Object value = values.get(e);
      if (value != null) {
        Collection l = (Collection) index.get(value);
        if (l == null) {
          l = new ArrayList();
          index.put(value, l);
        }
        l.add(e);
      }
    }
  }

  void collectMatches(AttributeMap values, Map index, Collection edges, Collection nodes) {
    // An empty index means no graph edge has a value, so nothing can match.
    if (!index.isEmpty()) {
      for (Iterator it = iterateEdges(); it.hasNext();) {
        Object value = values.get((Edge) it.next());
        if (value != null) {
          for (Iterator it2 = ((Collection) index.get(value)).iterator(); it2.hasNext();) {
            Edge e = (Edge) it2.next();
            edges.add(e);
            nodes.add(e.getSource());
            nodes.add(e.getTarget());
          }
        }
      }
    }
  }

  void selectByStructure() {
    if (!items.isEmpty()) {
      Set nodes = new HashSet();
      Set edges = new HashSet();
      if (policy == BY_ATTRIBUTE) {
        // select the edges parallel to each given edge, scanning the shorter adjacency list
        for (Iterator it = items.iterator(); it.hasNext();) {
          Edge e = (Edge) it.next();
          Node u = e.getSource();
          Node v = e.getTarget();
          nodes.add(u);
          nodes.add(v);
          if (u.getOutDegree() < v.getInDegree()) {
            for (EdgeIterator es = u.outEdges(); es.ok(); es.next()) {
              e = es.edge();
              if (e.getTarget() == v) {
                edges.add(e);
              }
            }
          } else {
            for (EdgeIterator es = v.inEdges(); es.ok(); es.next()) {
              e = es.edge();
              if (e.getSource() == u) {
                edges.add(e);
              }
            }
          }
        }
      } else {
        for (Iterator it = items.iterator(); it.hasNext();) {
          Edge e = (Edge) it.next();
          Node u = e.getSource();
          Node v = e.getTarget();
          nodes.add(u);
          nodes.add(v);
          // The given edge is added here because the neighbor passes below may not run. The
          // HashSets ignore duplicates.
          edges.add(e);
          // Adds every edge leaving the source node and the target of each such edge.
          if ((policy & SOURCE_ONLY) == SOURCE_ONLY) {
            for (EdgeIterator es = u.outEdges(); es.ok(); es.next()) {
              e = es.edge();
              edges.add(e);
              nodes.add(e.getTarget());
            }
          }
          // Adds every edge entering the target node and the source of each such edge.
          if ((policy & TARGET_ONLY) == TARGET_ONLY) {
            for (EdgeIterator es = v.inEdges(); es.ok(); es.next()) {
              e = es.edge();
              edges.add(e);
              nodes.add(e.getSource());
            }
          }
        }
      }
      // select all
      selection.select(nodes, edges);
    }
  }

}
