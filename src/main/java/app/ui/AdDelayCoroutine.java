/*
 * State machine continuation written by hand. The first resume schedules itself on the main
 * Handler after AR_DELAY_MILLIS. The second resume shows the overlay and completes. label records
 * the step, and a failed result at any point ends the block.
 */
package app.ui;

import java.util.concurrent.CancellationException;

import core.types.Result;

import coroutines.CancellableContinuation;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import app.coroutine.HandlerContext;

import kotlin.Unit;

/**
 * The block launched once a connection is up: waits AR_DELAY_MILLIS on the main thread, then
 * shows the AR overlay.
 */
public final class AdDelayCoroutine implements CancellableContinuation<Unit> {
	public static final long AR_DELAY_MILLIS = 1000L;

	public final BaseArMainActivity activity;
	public final Continuation completion;
	/**
	 * 0 before the start, 1 while waiting for the delay, 2 once done.
	 */
	public int label;

	public AdDelayCoroutine(BaseArMainActivity activity, Continuation completion) {
		this.activity = activity;
		this.completion = completion;
	}

	@Override
	public CoroutineContext getContext() {
		// Without a completion, the block runs with the empty context.
		return completion != null ? completion.getContext() : EmptyCoroutineContext.INSTANCE;
	}

	@Override
	public void resumeWith(Object result) {
		// exceptionOrNull gives null for a plain value such as Unit, so only failure results take
		// the early exit.
		Throwable failure = Result.exceptionOrNull(result);
		if (failure != null) {
			// A failed or cancelled resume ends the block without showing the overlay; with no
			// completion to take it, a failure other than cancellation is thrown to the caller.
			label = 2;
			if (completion != null) {
				completion.resumeWith(result);
			} else if (!(failure instanceof CancellationException)) {
				throw new IllegalStateException("AR delay failed", failure);
			}
			return;
		}
		switch (label) {
			case 0:
				label = 1;
				// Passing this as the continuation brings the delayed callback back into
				// resumeWith with label 1.
				HandlerContext.Main.scheduleResumeAfterDelay(AR_DELAY_MILLIS, this);
				return;
			case 1:
				label = 2;
				activity.showAr();
				if (completion != null) {
					completion.resumeWith(Unit.INSTANCE);
				}
				return;
			default:
				// Reached by any further successful resume, since label stays 2.
				throw new IllegalStateException("AdDelayCoroutine resumed after it finished");
		}
	}
}
