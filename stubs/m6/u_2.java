// Stands in for kotlinx.coroutines' undispatched-completion lookup (CoroutineContextKt).
package m6;

import eventloop.p1_2;

import x5.d_2;
import x5.f_2;

public final class u_2 {
    private u_2() {
    }

    /**
     * The undispatched coroutine up the caller chain of continuation that saves oldValue, or null.
     * Only stack-frame continuations have a caller chain, and none of the continuations here is
     * one, so this is null.
     */
    public static p1_2 a(d_2<?> continuation, f_2 context, Object oldValue) {
        return null;
    }
}
