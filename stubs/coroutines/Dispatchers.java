// Stands in for kotlinx.coroutines.Dispatchers.
package coroutines;

import java.util.concurrent.ForkJoinPool;

import kotlin.coroutines.CoroutineContext;

public final class Dispatchers {
    /**
     * The default dispatcher: blocks run on the shared background pool.
     */
    public static final CoroutineDispatcher Default = new CoroutineDispatcher() {
        @Override
        public void dispatch(CoroutineContext context, Runnable block) {
            // Uses the common ForkJoinPool, not kotlinx's own scheduler.
            ForkJoinPool.commonPool().execute(block);
        }
    };

    private Dispatchers() {
    }
}
