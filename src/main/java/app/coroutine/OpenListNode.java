/*
 * List node whose isRemoved always answers false, whatever its _next holds.
 */
package app.coroutine;

public class OpenListNode extends LinkedListNode {
   public OpenListNode() {
      super();
   }

   @Override
   public boolean isRemoved() {
      return false;
   }
}
