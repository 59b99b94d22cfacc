// Stands in for kotlinx.coroutines' fallback exception handling (CoroutineExceptionHandlerImplKt).
package coroutines;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandlerImplKt {
    private CoroutineExceptionHandlerImplKt() {
    }

    /**
     * Hands an exception no handler took to the current thread's uncaught-exception handler.
     */
    public static void handleCoroutineExceptionImpl(CoroutineContext context, Throwable exception) {
        Thread thread = Thread.currentThread();
        // Goes straight to the thread's handler; kotlinx first offers the exception to
        // service-loaded handlers.
        thread.getUncaughtExceptionHandler().uncaughtException(thread, exception);
    }
}
