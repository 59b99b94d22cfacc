// Stands in for kotlinx.coroutines.EventLoop (the unconfined queue of one thread).
package eventloop;

import java.util.ArrayDeque;

/**
 * One thread's loop: while it is in use, resumes on that thread are queued instead of nested.
 */
public class m0_2 {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private long useCount;
    private long unconfinedUseCount;

    /**
     * Whether an unconfined resume is running on this loop.
     */
    public final boolean U() {
        return unconfinedUseCount > 0;
    }

    /**
     * Queues task to run after the running one.
     */
    public final void S(Runnable task) {
        queue.addLast(task);
    }

    /**
     * Marks the loop in use (unconfined: by an inline resume).
     */
    public final void T(boolean unconfined) {
        useCount++;
        if (unconfined) {
            unconfinedUseCount++;
        }
    }

    /**
     * Releases one use taken by T.
     */
    public final void Q(boolean unconfined) {
        useCount--;
        if (unconfined) {
            unconfinedUseCount--;
        }
    }

    /**
     * Runs one queued task; false when there was none.
     */
    public boolean V() {
        Runnable task = queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
