/*
 * Closes a resource at the end of a block without losing the exception that ended the block.
 */
package io;

import java.io.Closeable;
import java.io.IOException;

import kotlin.ExceptionsKt;

public final class Closeables {
    private Closeables() {
    }

    /**
     * Closes the stream. A close failure is added as suppressed to cause, or thrown when cause is
     * null.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        // With no earlier failure, an exception from close propagates as the main error.
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeException) {
            // cause is not thrown here; only its list of suppressed exceptions gains the failure
            // from close.
            ExceptionsKt.addSuppressed(cause, closeException);
        }
    }
}
