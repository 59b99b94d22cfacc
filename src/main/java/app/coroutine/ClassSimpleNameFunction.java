package app.coroutine;

import eventloop.c0_2;

/**
 * Bound function reference used by LinkedListNode.toString.
 */
public final class ClassSimpleNameFunction extends e6.i_2 {
   public ClassSimpleNameFunction(Object receiver) {
      super(receiver, c0_2.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }
}
