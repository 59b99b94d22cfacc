// Stands in for the ads SDK's listening executor service (play-services-ads internals).
package h3;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Runs callables on an executor and hands back their futures.
 */
public class xa1 {
    private final Executor executor;

    public xa1(Executor executor) {
        this.executor = executor;
    }

    public <V> wa1<V> E(Callable<V> callable) {
        Task<V> task = new Task<>(callable);
        executor.execute(task);
        return task;
    }

    private static final class Task<V> extends FutureTask<V> implements wa1<V> {
        Task(Callable<V> callable) {
            super(callable);
        }
    }
}
