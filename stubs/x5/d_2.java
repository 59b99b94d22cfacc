// Stands in for kotlin.coroutines.Continuation.
package x5;

/**
 * Code to run once a suspended computation has its result.
 */
public interface d_2<T> {
    f_2 getContext();

    /**
     * Resumes with result: a value, or a core.types.Result.Failure carrying the exception.
     */
    void f(Object result);
}
