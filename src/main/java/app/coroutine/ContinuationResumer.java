/*
 * Resumes coroutine continuations with a result and exposes two Symbol sentinels for other code.
 * The heavy path is resumeWith on a DispatchedContinuation that runs in place. It checks the Job
 * for cancellation and swaps in the coroutine's thread context around the resume. It then drains
 * the unconfined events that the resume queued, and the event loop's use count stays held for that
 * whole span.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.CoroutineContextKt;
import coroutines.ResultHandler;
import coroutines.EventLoop;
import coroutines.ThreadLocalEventLoop;
import coroutines.UndispatchedCoroutine;
import coroutines.Job;

import app.util.MapValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.Symbol;

public final class ContinuationResumer {
	static public final Symbol UNDEFINED_VALUE = new Symbol("UNDEFINED");
	static public final Symbol REUSABLE_CLAIMED_VALUE = new Symbol("REUSABLE_CLAIMED");

	/**
	 * Ignores both onCancellation and mask, and resumes with no cancellation handler.
	 */
	public static void resumeWithDefault$default(Continuation continuation, Object result, Function1 onCancellation, int mask) {
		resumeWith(continuation, result, null);
	}

	/**
	 * Continuations other than a DispatchedContinuation resume directly. A DispatchedContinuation is
	 * handed to its dispatcher when isDispatchNeeded asks for that. It is queued when this thread's
	 * event loop is already active. Otherwise it runs inline inside a freshly started loop.
	 */
	public static final <T> void resumeWith(Continuation<? super T> continuation, Object result, Function1<? super Throwable, Unit> onCancellation) {
		if (continuation instanceof DispatchedContinuation) {
			DispatchedContinuation dispatchedContinuation = (DispatchedContinuation) continuation;
			// The wrapped form can carry the onCancellation handler, so a cancelled path can call
			// it; the raw result is still what the inline path hands to the inner continuation.
			Object wrapped = MapValues.wrapResult(result, onCancellation);
			if (dispatchedContinuation.dispatcher.isDispatchNeeded(dispatchedContinuation.getContext())) {
				// The state and mode are stored before the hand-off so that the dispatched run
				// finds the result already in place.
				dispatchedContinuation._state = wrapped;
				dispatchedContinuation.resumeMode = 1;
				dispatchedContinuation.dispatcher.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
			} else {
				EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
				if (eventLoop.isUnconfinedLoopActive()) {
					dispatchedContinuation._state = wrapped;
					dispatchedContinuation.resumeMode = 1;
					eventLoop.dispatchUnconfined(dispatchedContinuation);
				} else {
					// Marks this thread's loop active. decrementUseCount(true) releases it on both the
					// normal path and the rethrow path.
					eventLoop.incrementUseCount(true);
					try {
						CoroutineContext context = dispatchedContinuation.getContext();
						Job job = context.get(Job.Key);
						boolean completed;
						// A Job that is no longer active turns the resume into a failure carrying
						// its CancellationException; the cancellation handler runs first, and the
						// original result is never delivered.
						if (job != null && !job.isActive()) {
							CancellationException cancellation = job.getCancellationException();
							if (wrapped instanceof ResultHandler) {
								((ResultHandler) wrapped).onCancellation.invoke(cancellation);
							}
							dispatchedContinuation.resumeWith(new Result.Failure(cancellation));
							completed = true;
						} else {
							completed = false;
						}
						if (!completed) {
							Continuation uCont = dispatchedContinuation.continuation;
							Object countOrElement = dispatchedContinuation.countOrElement;
							CoroutineContext continuationContext = uCont.getContext();
							// Installs the continuation's thread-context elements for the duration
							// of the resume; oldValue is what the finally block puts back.
							Object oldValue = ThreadContextKt.updateThreadContext(continuationContext, countOrElement);
							UndispatchedCoroutine coroutine;
							if (oldValue != ThreadContextKt.NO_THREAD_ELEMENTS) {
								coroutine = CoroutineContextKt.updateUndispatchedCompletion(uCont, continuationContext, oldValue);
							} else {
								coroutine = null;
							}
							try {
								dispatchedContinuation.continuation.resumeWith(result);
							} finally {
								// Restores the previous context unless an undispatched coroutine
								// took over the clearing and reports that it should not be cleared
								// yet.
								if (coroutine == null || coroutine.clearThreadContext()) {
									ThreadContextKt.restoreThreadContext(continuationContext, oldValue);
								}
							}
						}
						// drain the event loop's queued tasks
						while (eventLoop.processUnconfinedEvent()) {}
					} catch (Throwable e) {
						// Failures go to handleFatalException. If that throws, the loop is released
						// before rethrowing.
						try {
							dispatchedContinuation.handleFatalException(e, null);
						} catch (Throwable fatal) {
							eventLoop.decrementUseCount(true);
							throw fatal;
						}
					}
					// Normal-path release; it also runs when handleFatalException returns
					// normally, so the count is decremented exactly once on every non-throwing
					// path.
					eventLoop.decrementUseCount(true);
				}
			}
		} else {
			continuation.resumeWith(result);
		}
	}
}
