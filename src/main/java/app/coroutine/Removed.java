/*
 * Built with the successor node, which it never changes afterwards.
 */
package app.coroutine;

/**
 * Put in a removed node's _next: marks that node removed and keeps its successor ref.
 */
public final class Removed {
   public final LinkedListNode ref;

   public Removed(LinkedListNode ref) {
      this.ref = ref;
   }
}
