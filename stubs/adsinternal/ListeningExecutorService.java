// Stands in for the ads SDK's listening executor service (play-services-ads internals).
package adsinternal;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Runs callables on an executor and hands back their futures.
 */
public class ListeningExecutorService {
    private final Executor executor;

    public ListeningExecutorService(Executor executor) {
        this.executor = executor;
    }

    public <V> ListenableFuture<V> submit(Callable<V> callable) {
        Task<V> task = new Task<>(callable);
        executor.execute(task);
        return task;
    }

    private static final class Task<V> extends FutureTask<V> implements ListenableFuture<V> {
        Task(Callable<V> callable) {
            super(callable);
        }
    }
}
