// Stands in for kotlinx.coroutines' fallback exception handling (CoroutineExceptionHandlerImplKt).
package eventloop;

import x5.f_2;

public final class z_2 {
    private z_2() {
    }

    /**
     * Hands an exception no handler took to the current thread's uncaught-exception handler.
     */
    public static void a(f_2 context, Throwable exception) {
        Thread thread = Thread.currentThread();
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
