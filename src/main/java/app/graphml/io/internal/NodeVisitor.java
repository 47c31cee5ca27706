package app.graphml.io.internal;

import org.w3c.dom.Node;

/**
 * Visits the nodes of a DOM tree; returning false stops the walk.
 */
interface NodeVisitor {
  boolean accept(Node node);
}
