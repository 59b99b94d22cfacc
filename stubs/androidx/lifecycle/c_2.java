// Stands in for androidx.lifecycle's CloseableCoroutineScope (a view model's scope).
package androidx.lifecycle;

import coroutines.CoroutineScope;

import coroutines.CoroutineContext;

/**
 * A scope over a given context.
 */
public final class c_2 implements CoroutineScope {
    public final CoroutineContext context;

    public c_2(CoroutineContext context) {
        this.context = context;
    }
}
