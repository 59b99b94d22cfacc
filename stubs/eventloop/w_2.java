// Stands in for kotlinx.coroutines.CoroutineDispatcher.
package eventloop;

import x5.f_2;

/**
 * A context element that runs blocks on threads of its choosing.
 */
public abstract class w_2 implements f_2.b_2 {
    /**
     * Runs block, now or later, on a thread of this dispatcher.
     */
    public abstract void O(f_2 context, Runnable block);

    /**
     * Whether a resume must go through O rather than run where it is; true unless a dispatcher
     * says otherwise.
     */
    public boolean P(f_2 context) {
        return true;
    }

    @Override
    public f_2.c_2<?> getKey() {
        return a_2.g;
    }

    public static final class a_2 implements f_2.c_2<w_2> {
        public static final a_2 g = new a_2();

        private a_2() {
        }
    }
}
