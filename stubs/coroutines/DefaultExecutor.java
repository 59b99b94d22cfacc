// Stands in for kotlinx.coroutines' default delay (DefaultExecutor).
package coroutines;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Resumes delayed continuations on one daemon scheduler thread.
 */
public final class DefaultExecutor implements Delay {
    public static final Delay INSTANCE = new DefaultExecutor();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private DefaultExecutor() {
    }

    @Override
    public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
        // Resumes even after cancellation, whereas kotlinx removes the delayed task when the
        // continuation is cancelled.
        scheduler.schedule(() -> continuation.resumeWith(Unit.INSTANCE), Math.max(timeMillis, 0L), TimeUnit.MILLISECONDS);
    }
}
