// Stands in for androidx.lifecycle's CloseableCoroutineScope (a view model's scope).
package androidx.lifecycle;

import kotlin.coroutines.CoroutineContext;
import coroutines.CoroutineScope;

/**
 * A scope over a given context.
 */
public final class CloseableCoroutineScope implements CoroutineScope {
    public final CoroutineContext context;

    /**
     * Unlike androidx's scope, this one has no close that cancels its job.
     */
    public CloseableCoroutineScope(CoroutineContext context) {
        this.context = context;
    }
}
