/*
 * Decides whether a DOM node matches for a Selectable owner.
 */
package app.graphml.io.internal;

import org.w3c.dom.Node;

import app.layout.Selectable;

interface NodeMatcher {
  public boolean matches(Selectable owner, Node node, q.o.u.u.ParseContext context);
}
