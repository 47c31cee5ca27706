/*
 * Callback that receives a node realizer together with an Item to handle.
 */
package app.layout;

public interface ElementHandler {
   public void handle(NodeRealizer nodeRealizer, Item item);
}
