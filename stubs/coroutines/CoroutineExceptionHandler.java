// Stands in for kotlinx.coroutines.CoroutineExceptionHandler.
package coroutines;

import kotlin.coroutines.CoroutineContext;

/**
 * A context element that takes the exceptions coroutines in its context do not catch.
 */
public interface CoroutineExceptionHandler extends CoroutineContextElement {
    void handleException(CoroutineContext context, Throwable exception);

    @Override
    default CoroutineContext.Key<?> getKey() {
        return Key;
    }

    Key Key = new Key();

    final class Key implements CoroutineContext.Key<CoroutineExceptionHandler> {
        private Key() {
        }
    }
}
