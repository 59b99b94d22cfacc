/*
 * Lets a subclass be handed to any Executor by supplying only runTask, which becomes the whole
 * body of run.
 */
package concurrent;

/**
 * A Runnable for the shared executor: run() calls runTask().
 */
public abstract class BackgroundTask implements Runnable {
    @Override
    public void run() {
        runTask();
    }

    public abstract void runTask();
}
