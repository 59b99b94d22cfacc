// Stands in for kotlinx.coroutines' undispatched-completion lookup (CoroutineContextKt).
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextKt {
    private CoroutineContextKt() {
    }

    /**
     * The undispatched coroutine up the caller chain of continuation that saves oldValue, or null.
     * Only stack-frame continuations have a caller chain, and none of the continuations here is
     * one, so this is null.
     */
    public static UndispatchedCoroutine updateUndispatchedCompletion(Continuation<?> continuation, CoroutineContext context, Object oldValue) {
        return null;
    }
}
