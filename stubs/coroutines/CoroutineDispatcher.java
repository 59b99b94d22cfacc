// Stands in for kotlinx.coroutines.CoroutineDispatcher.
package coroutines;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/**
 * A context element that runs blocks on threads of its choosing.
 */
public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement {
    protected CoroutineDispatcher() {
        // Registers under its own Key and intercepts nothing, whereas kotlinx's dispatcher sits
        // under ContinuationInterceptor.Key.
        super(Key);
    }

    /**
     * Runs block, now or later, on a thread of this dispatcher.
     */
    public abstract void dispatch(CoroutineContext context, Runnable block);

    /**
     * Whether a resume must go through dispatch rather than run where it is; true unless a
     * dispatcher says otherwise.
     */
    public boolean isDispatchNeeded(CoroutineContext context) {
        return true;
    }

    public static final Key Key = new Key();

    public static final class Key implements CoroutineContext.Key<CoroutineDispatcher> {
        private Key() {
        }
    }
}
