// Stands in for kotlinx.coroutines.CompletedExceptionally.
package coroutines;

/**
 * The state of a resume that failed.
 */
public class Failure {
    public final Throwable exception;
    /**
     * Fixed at construction, whereas kotlinx's CompletedExceptionally can later be marked handled.
     */
    public final boolean handled;

    public Failure(Throwable exception, boolean handled, int unused) {
        this.exception = exception;
        this.handled = handled;
    }
}
