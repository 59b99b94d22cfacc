// Stands in for kotlinx.coroutines.ThreadLocalEventLoop.
package eventloop;

public final class n1_2 {
    private static final ThreadLocal<m0_2> loops = ThreadLocal.withInitial(m0_2::new);

    private n1_2() {
    }

    /**
     * This thread's event loop.
     */
    public static m0_2 a() {
        return loops.get();
    }
}
