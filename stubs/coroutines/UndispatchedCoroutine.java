// Stands in for kotlinx.coroutines.UndispatchedCoroutine.
package coroutines;

/**
 * A coroutine started on the caller's thread that saved that thread's context.
 */
public interface UndispatchedCoroutine {
    /**
     * Forgets the saved context; true when the caller must restore the thread's context itself.
     */
    boolean clearThreadContext();
}
