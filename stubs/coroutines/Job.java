// Stands in for kotlinx.coroutines.Job.
package coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;

/**
 * A context element tracking whether the coroutines under it may still run.
 */
public interface Job extends CoroutineContextElement {
    /**
     * Whether this job is active (not cancelled or completed).
     */
    boolean isActive();

    /**
     * Why this job is no longer active.
     */
    CancellationException getCancellationException();

    @Override
    default CoroutineContext.Key<?> getKey() {
        return Key;
    }

    Key Key = new Key();

    final class Key implements CoroutineContext.Key<Job> {
        private Key() {
        }
    }
}
