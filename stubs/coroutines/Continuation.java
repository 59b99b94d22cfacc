// Stands in for kotlin.coroutines.Continuation.
package coroutines;

/**
 * Code to run once a suspended computation has its result.
 */
public interface Continuation<T> {
    CoroutineContext getContext();

    /**
     * Resumes with result: a value, or a core.types.Result.Failure carrying the exception.
     */
    void resumeWith(Object result);
}
