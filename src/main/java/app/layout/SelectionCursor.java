/*
 * Pending check that feeds a NodeSweep the edges of one node. While the owner's pending collection
 * stays empty, hasPending advances through the edges. It passes to visitEdge each edge whose
 * source is marked visited or that is a self-loop, and keeps its place between calls.
 */
package app.layout;

import app.graph.model.Edge;
import app.graph.model.EdgeIterator;
import app.graph.model.Node;

final class SelectionCursor implements PendingCheck {
      private final EdgeIterator edges;
      private final NodeSweep owner;

      SelectionCursor(NodeSweep owner, Node node) {
         this.owner = owner;
         this.edges = node.getEdgeIterator();
      }

      public boolean hasPending() {
         boolean singlePass = NodeRealizer.SINGLE_PASS;
         boolean status;
         do {
            if (this.edges.ok()) {
               status = this.owner.pending.isEmpty();
               if (singlePass) {
                  break;
               }

               if (status) {
                  Edge edge = this.edges.edge();
                  if (this.owner.visited.get(edge.getSource().getIndex()) || edge.isSelfLoop()) {
                     this.owner.visitEdge(edge);
                  }

                  this.edges.next();
                  if (!singlePass) {
                     continue;
                  }
               }
            }

            status = this.edges.ok();
            break;
         } while(!singlePass);

         // True once the edges run out, false if pending items stopped it early; with SINGLE_PASS
         // it reports only whether pending is non-empty, or true when no edge is left.
         return !status;
      }
   }
