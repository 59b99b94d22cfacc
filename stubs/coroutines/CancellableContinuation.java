// Stands in for kotlinx.coroutines.CancellableContinuation.
package coroutines;

import kotlin.coroutines.Continuation;

/**
 * A continuation a delay resumes through resumeWith once its time has passed.
 */
public interface CancellableContinuation<T> extends Continuation<T> {
}
