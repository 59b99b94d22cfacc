/*
 * CoroutineDispatcher backed by an Android Handler: dispatch posts the block and delayed resumes
 * use postDelayed. Each non-immediate instance builds an immediate twin over the same Handler. The
 * twin points to itself, so getImmediate never allocates.
 */
package app.coroutine;

import android.os.Handler;
import android.os.Looper;

import coroutines.CancellableContinuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.CoroutineDispatcher;
import coroutines.Delay;

import kotlin.Unit;

/**
 * Runs blocks and delayed resumes on a Looper's Handler; Main is the main thread's.
 */
public final class HandlerContext extends CoroutineDispatcher implements Delay {
	public static final HandlerContext Main = new HandlerContext(new Handler(Looper.getMainLooper()), false);

	public final Handler handler;
	public final boolean immediate;
	private final HandlerContext immediateForm;

	private HandlerContext(Handler handler, boolean immediate) {
		this.handler = handler;
		this.immediate = immediate;
		// The twin is built with immediate set to true, so it refers to itself and construction
		// stops after one level.
		this.immediateForm = immediate ? this : new HandlerContext(handler, true);
	}

	/**
	 * The form that runs a resume in place when already on the Handler's thread.
	 */
	public final HandlerContext getImmediate() {
		return immediateForm;
	}

	@Override
	public void dispatch(CoroutineContext context, Runnable block) {
		handler.post(block);
	}

	@Override
	public boolean isDispatchNeeded(CoroutineContext context) {
		// A non-immediate instance always dispatches; an immediate one dispatches only when the
		// calling thread's Looper is not the Handler's.
		return !immediate || Looper.myLooper() != handler.getLooper();
	}

	@Override
	public void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
		handler.postDelayed(() -> continuation.resumeWith(Unit.INSTANCE), timeMillis);
	}
}
