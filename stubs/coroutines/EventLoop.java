// Stands in for kotlinx.coroutines.EventLoop (the unconfined queue of one thread).
package coroutines;

import java.util.ArrayDeque;

/**
 * One thread's loop: while it is in use, resumes on that thread are queued instead of nested.
 */
public class EventLoop {
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private long useCount;
    private long unconfinedUseCount;

    /**
     * Whether an unconfined resume is running on this loop.
     */
    public final boolean isUnconfinedLoopActive() {
        return unconfinedUseCount > 0;
    }

    /**
     * Queues task to run after the running one.
     */
    public final void dispatchUnconfined(Runnable task) {
        queue.addLast(task);
    }

    /**
     * Marks the loop in use (unconfined: by an inline resume).
     */
    public final void incrementUseCount(boolean unconfined) {
        useCount++;
        if (unconfined) {
            unconfinedUseCount++;
        }
    }

    /**
     * Releases one use taken by incrementUseCount.
     */
    public final void decrementUseCount(boolean unconfined) {
        useCount--;
        if (unconfined) {
            unconfinedUseCount--;
        }
    }

    /**
     * Runs one queued task; false when there was none.
     */
    public boolean processUnconfinedEvent() {
        Runnable task = queue.pollFirst();
        if (task == null) {
            return false;
        }
        task.run();
        return true;
    }
}
