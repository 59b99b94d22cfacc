// Stands in for kotlinx.coroutines.Delay.
package eventloop;

import kotlin.Unit;

/**
 * A dispatcher that can resume a continuation after a delay.
 */
public interface f0_2 {
    void k(long timeMillis, m6.f_2<? super Unit> continuation);
}
