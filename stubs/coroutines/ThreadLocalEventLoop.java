// Stands in for kotlinx.coroutines.ThreadLocalEventLoop.
package coroutines;

public final class ThreadLocalEventLoop {
    private static final ThreadLocal<EventLoop> loops = ThreadLocal.withInitial(EventLoop::new);

    private ThreadLocalEventLoop() {
    }

    /**
     * This thread's event loop.
     */
    public static EventLoop getEventLoop() {
        return loops.get();
    }
}
