package app.coroutine;

/**
 * Put in a removed node's _next: marks that node removed and keeps its successor a.
 */
public final class o_2 {
   public final LinkedListNode a;

   public o_2(LinkedListNode a) {
      this.a = a;
   }
}
