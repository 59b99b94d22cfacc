// Stands in for kotlinx.coroutines.CoroutineDispatcher.
package coroutines;

/**
 * A context element that runs blocks on threads of its choosing.
 */
public abstract class CoroutineDispatcher implements CoroutineContext.Element {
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

    @Override
    public CoroutineContext.Key<?> getKey() {
        return Key;
    }

    public static final Key Key = new Key();

    public static final class Key implements CoroutineContext.Key<CoroutineDispatcher> {
        private Key() {
        }
    }
}
