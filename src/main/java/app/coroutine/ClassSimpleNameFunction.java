package app.coroutine;

import eventloop.c0_2;

import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Bound function reference used by LinkedListNode.toString.
 */
public final class ClassSimpleNameFunction extends FunctionReferenceImpl {
   public ClassSimpleNameFunction(Object receiver) {
      super(1, receiver, c0_2.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }
}
