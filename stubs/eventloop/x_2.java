// Stands in for kotlinx.coroutines.CoroutineExceptionHandler.
package eventloop;

import x5.f_2;

/**
 * A context element that takes the exceptions coroutines in its context do not catch.
 */
public interface x_2 extends f_2.b_2 {
    /**
     * Read by callers before looking up the handler; carries no meaning of its own.
     */
    int c = 0;

    void handleException(f_2 context, Throwable exception);

    @Override
    default f_2.c_2<?> getKey() {
        return a_2.g;
    }

    final class a_2 implements f_2.c_2<x_2> {
        public static final a_2 g = new a_2();

        private a_2() {
        }
    }
}
