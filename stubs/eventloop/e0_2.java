// Stands in for kotlinx.coroutines' default delay (DefaultExecutor).
package eventloop;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Resumes delayed continuations on one daemon scheduler thread.
 */
public final class e0_2 implements f0_2 {
    public static final f0_2 b = new e0_2();

    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, "kotlinx.coroutines.DefaultExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private e0_2() {
    }

    @Override
    public void k(long timeMillis, m6.f_2<? super Unit> continuation) {
        scheduler.schedule(() -> continuation.f(Unit.INSTANCE), Math.max(timeMillis, 0L), TimeUnit.MILLISECONDS);
    }
}
