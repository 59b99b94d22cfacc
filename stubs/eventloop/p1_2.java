// Stands in for kotlinx.coroutines.UndispatchedCoroutine.
package eventloop;

/**
 * A coroutine started on the caller's thread that saved that thread's context.
 */
public interface p1_2 {
    /**
     * Forgets the saved context; true when the caller must restore the thread's context itself.
     */
    boolean V();
}
