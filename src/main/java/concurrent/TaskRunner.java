/*
 * Gives one cached thread pool through Holder.instance, which is created when Holder is first
 * touched. Its threads are made on demand, reused while idle, and all named TaskRunner.
 */
package concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Holds the one executor shared by background work. Its threads are daemons, so they never keep
 * the process alive.
 */
public final class TaskRunner {
    /**
     * A cached pool has no upper bound, so a new thread is made for each task that finds no idle
     * thread.
     */
    public final Executor executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * A nested class makes the instance on first access, and class initialization makes that safe
     * across threads.
     */
    public static final class Holder {
        public static final TaskRunner instance = new TaskRunner();
    }
}
