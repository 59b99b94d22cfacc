/*
 * Exercises LimitedDispatcher and ContinuationResumer against a dispatcher driven by hand and a
 * continuation that records what it gets. Manual puts posted blocks and delays into one list
 * instead of running them, so each test drives the work by calling run itself and then reads the
 * order of the posts. Cont records every resume and then runs a hook, which lets a test nest
 * resumes and look at the event loop in the middle of a call.
 */
package app.coroutine;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import core.types.Result;
import coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.CoroutineDispatcher;
import coroutines.CoroutineExceptionHandler;
import coroutines.Delay;
import coroutines.Dispatchers;
import kotlin.coroutines.EmptyCoroutineContext;
import coroutines.Job;
import coroutines.ThreadLocalEventLoop;
import kotlin.Unit;
import org.junit.Test;

public class DispatchTest {
    /**
     * Delegate dispatcher whose dispatch and scheduleResumeAfterDelay only append to posted, while
     * need decides whether dispatch is wanted, so the test controls both timing and the inline
     * path.
     */
    static class Manual extends CoroutineDispatcher implements Delay {
        final List<Object> posted = new ArrayList<>();
        boolean need = true;

        public void dispatch(CoroutineContext context, Runnable block) { posted.add(block); }
        public boolean isDispatchNeeded(CoroutineContext context) { return need; }
        public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) { posted.add(timeMillis); }
    }

    /**
     * Continuation stub that appends each result to got and then runs onResume, so a test can act
     * from inside a resume.
     */
    static class Cont implements CancellableContinuation<Object> {
        final CoroutineContext context;
        final List<Object> got = new ArrayList<>();
        Runnable onResume = () -> { };

        Cont(CoroutineContext context) { this.context = context; }
        public CoroutineContext getContext() { return context; }
        public void resumeWith(Object result) { got.add(result); onResume.run(); }
    }

    @Test
    public void limitedDispatcherBoundsWorkersRunsAllAndReportsFailures() {
        Manual delegate = new Manual();
        // With parallelism 2, at most two workers may be posted to the delegate at once.
        LimitedDispatcher dispatcher = new LimitedDispatcher(delegate, 2);
        List<Object> ran = new ArrayList<>();
        RuntimeException boom = new RuntimeException("boom");
        // Queues 21 blocks, and block 0 throws, so failure handling is exercised inside the same
        // drain.
        for (int i = 0; i < 21; i++) {
            int n = i;
            dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { ran.add(n); if (n == 0) throw boom; });
        }
        // Only two posts reach the delegate, and each one is the dispatcher itself acting as the
        // worker Runnable; the other 19 blocks wait in its queue.
        assertEquals(asList(dispatcher, dispatcher), delegate.posted);
        // With no handler in the context, the failure goes to this thread's uncaught handler.
        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler old = thread.getUncaughtExceptionHandler();
        // The uncaught handler is swapped only for this run and restored in finally, so later
        // tests keep the thread's own handler.
        thread.setUncaughtExceptionHandler((t, e) -> ran.add(e));
        try {
            dispatcher.run();
        } finally {
            thread.setUncaughtExceptionHandler(old);
        }
        // The failure is reported right after block 0 and the worker goes on to block 1, so one
        // throwing block does not stop the drain.
        assertEquals(asList(0, boom, 1, 2), ran.subList(0, 4));
        // After 16 blocks the worker yields, then drains the rest and frees its slot only.
        assertEquals(17, ran.size());
        assertEquals(3, delegate.posted.size());
        // The second run drains the 5 remaining blocks, so 17 plus 5 gives 22 entries.
        dispatcher.run();
        assertEquals(22, ran.size());
        // Only the first of these two dispatches posts a worker. One slot was freed by the
        // finished drain; the other is still held by the second worker posted at the start, which
        // was never run.
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, ran::clear);
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, ran::clear);
        // The delegate implements Delay, so the delay goes straight to it and shows up as the 7L
        // entry.
        dispatcher.scheduleResumeAfterDelay(7, null);
        assertEquals(asList(dispatcher, dispatcher, dispatcher, dispatcher, 7L), delegate.posted);
    }

    @Test
    public void delayWithoutDelegateDelayGoesToScheduler() throws Exception {
        CountDownLatch resumed = new CountDownLatch(1);
        Cont cont = new Cont(EmptyCoroutineContext.INSTANCE);
        cont.onResume = () -> { cont.got.add(Thread.currentThread().getName()); resumed.countDown(); };
        // Here the resume arrives on the thread whose name the assertion checks, after the 5 ms
        // delay, rather than on a Manual-style delegate.
        new LimitedDispatcher(Dispatchers.Default, 1).scheduleResumeAfterDelay(5, cont);
        // The bounded wait makes a lost resume fail the test instead of hanging it.
        assertTrue(resumed.await(5, TimeUnit.SECONDS));
        // Unit is recorded first by resumeWith, then the thread name added by onResume.
        assertEquals(asList(Unit.INSTANCE, "kotlinx.coroutines.DefaultExecutor"), cont.got);
    }

    @Test
    public void resumerPaths() {
        Cont cont = new Cont(EmptyCoroutineContext.INSTANCE);
        // A plain continuation is resumed directly with the value, with no dispatch.
        ContinuationResumer.resumeWith(cont, "plain", null);
        Manual dispatcher = new Manual();
        DispatchedContinuation<Object> dispatched = new DispatchedContinuation<>(dispatcher, cont);
        // The dispatcher reports that dispatch is needed, so the continuation is posted instead of
        // resumed, and dispatched.run() delivers the value afterwards.
        ContinuationResumer.resumeWith(dispatched, "dispatched", null);
        assertEquals(asList(dispatched), dispatcher.posted);
        dispatched.run();
        // Inline in a fresh loop; a resume made meanwhile on this thread is queued behind it.
        dispatcher.need = false;
        cont.onResume = () -> {
            // Acts only on the third result, the inline one, so the nested queued resume does not
            // enter this branch again.
            if (cont.got.size() == 3) {
                assertTrue(ThreadLocalEventLoop.getEventLoop().isUnconfinedLoopActive());
                // This nested resume arrives while the unconfined loop is active, so it is queued
                // and runs only after the outer resume returns, which puts queued after inline
                // done.
                ContinuationResumer.resumeWith(new DispatchedContinuation<>(dispatcher, cont), "queued", null);
                cont.got.add("inline done");
            }
        };
        ContinuationResumer.resumeWith(new DispatchedContinuation<>(dispatcher, cont), "inline", null);
        assertEquals(asList("plain", "dispatched", "inline", "inline done", "queued"), cont.got);

        CancellationException cancellation = new CancellationException("gone");
        // A context that is itself an inactive Job makes the resumer treat the continuation as
        // cancelled.
        Cont cancelled = new Cont(new Job() {
            public boolean isActive() { return false; }
            public CancellationException getCancellationException() { return cancellation; }
        });
        List<Throwable> onCancellation = new ArrayList<>();
        // The value v is dropped: the continuation receives a Failure carrying the Job's
        // cancellation exception, and onCancellation receives that same exception.
        ContinuationResumer.resumeWith(new DispatchedContinuation<>(dispatcher, cancelled), "v", e -> { onCancellation.add(e); return Unit.INSTANCE; });
        assertEquals(asList(new Result.Failure(cancellation)), cancelled.got);
        assertEquals(asList(cancellation), onCancellation);

        // A throwing resume goes to the context's handler; the loop is released on both paths.
        RuntimeException boom = new RuntimeException("boom");
        List<Throwable> handled = new ArrayList<>();
        // The context is the exception handler itself, so an exception thrown by resumeWith is
        // routed there.
        Cont failing = new Cont((CoroutineExceptionHandler) (context, e) -> handled.add(e));
        failing.onResume = () -> { throw boom; };
        ContinuationResumer.resumeWith(new DispatchedContinuation<>(dispatcher, failing), "v", null);
        // The handler receives a wrapper whose cause is the thrown exception, not the exception
        // itself.
        assertSame(boom, handled.get(0).getCause());
        assertFalse(ThreadLocalEventLoop.getEventLoop().isUnconfinedLoopActive());
    }
}
