/*
 * Function reference of arity one, bound to the given receiver, that targets
 * DebugStringsKt.getClassSimpleName; LinkedListNode.toString builds one on each call.
 */
package app.coroutine;

import coroutines.DebugStringsKt;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClassSimpleNameFunction extends FunctionReferenceImpl {
   public ClassSimpleNameFunction(Object receiver) {
      super(1, receiver, DebugStringsKt.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
   }
}
