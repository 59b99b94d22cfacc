// Stands in for kotlinx.coroutines.Delay.
package coroutines;

import kotlin.Unit;

/**
 * A dispatcher that can resume a continuation after a delay.
 */
public interface Delay {
    void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation);
}
