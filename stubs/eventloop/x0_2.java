// Stands in for kotlinx.coroutines.Job.
package eventloop;

import java.util.concurrent.CancellationException;

import x5.f_2;

/**
 * A context element tracking whether the coroutines under it may still run.
 */
public interface x0_2 extends f_2.b_2 {
    /**
     * Whether this job is active (not cancelled or completed).
     */
    boolean a();

    /**
     * Why this job is no longer active.
     */
    CancellationException y();

    @Override
    default f_2.c_2<?> getKey() {
        return b_2.g;
    }

    final class b_2 implements f_2.c_2<x0_2> {
        public static final b_2 g = new b_2();

        private b_2() {
        }
    }
}
