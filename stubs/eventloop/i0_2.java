// Stands in for kotlinx.coroutines.Dispatchers.
package eventloop;

import java.util.concurrent.ForkJoinPool;

import x5.f_2;

public final class i0_2 {
    /**
     * The default dispatcher: blocks run on the shared background pool.
     */
    public static final w_2 a = new w_2() {
        @Override
        public void O(f_2 context, Runnable block) {
            ForkJoinPool.commonPool().execute(block);
        }
    };

    private i0_2() {
    }
}
