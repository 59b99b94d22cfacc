package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.CoroutineContextKt;
import coroutines.ResultHandler;
import coroutines.EventLoop;
import coroutines.ThreadLocalEventLoop;
import coroutines.UndispatchedCoroutine;
import coroutines.Job;

import app.coroutine.c_2;
import app.coroutine.r_2;

import app.util.MapValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import coroutines.Symbol;

public final class ContinuationResumer {
	static public final Symbol UNDEFINED_VALUE = new Symbol("UNDEFINED");
	static public final Symbol REUSABLE_CLAIMED_VALUE = new Symbol("REUSABLE_CLAIMED");

	/**
	 * onCancellation and mask are ignored, and null is always passed on.
	 */
	public static void resumeWithDefault$default(Continuation continuation, Object result, Function1 onCancellation, int mask) {
		resumeWith(continuation, result, null);
	}

	/**
	 * Non-c_2 continuations resume directly. A c_2 is handed to its dispatcher when isDispatchNeeded
	 * asks for that. It is queued when this thread's event loop is already active. Otherwise it runs inline
	 * inside a freshly started loop.
	 */
	public static final <T> void resumeWith(Continuation<? super T> continuation, Object result, Function1<? super Throwable, Unit> onCancellation) {
		if (continuation instanceof c_2) {
			c_2 dispatchedContinuation = (c_2) continuation;
			Object wrapped = MapValues.wrapResult(result, onCancellation);
			if (dispatchedContinuation.j.isDispatchNeeded(dispatchedContinuation.getContext())) {
				dispatchedContinuation.l = wrapped;
				dispatchedContinuation.i = 1;
				dispatchedContinuation.j.dispatch(dispatchedContinuation.getContext(), dispatchedContinuation);
			} else {
				EventLoop eventLoop = ThreadLocalEventLoop.getEventLoop();
				if (eventLoop.isUnconfinedLoopActive()) {
					dispatchedContinuation.l = wrapped;
					dispatchedContinuation.i = 1;
					eventLoop.dispatchUnconfined(dispatchedContinuation);
				} else {
					// Marks this thread's loop active. decrementUseCount(true) releases it on both the
					// normal path and the rethrow path.
					eventLoop.incrementUseCount(true);
					try {
						CoroutineContext context = dispatchedContinuation.getContext();
						Job job = context.get(Job.Key);
						boolean completed;
						// A job that is no longer active resumes with its cancellation exception
						// instead of result.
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
							Continuation uCont = dispatchedContinuation.k;
							Object countOrElement = dispatchedContinuation.m;
							CoroutineContext context2 = uCont.getContext();
							Object oldValue = r_2.c(context2, countOrElement);
							UndispatchedCoroutine coroutine;
							if (oldValue != r_2.a_5) {
								coroutine = CoroutineContextKt.updateUndispatchedCompletion(uCont, context2, oldValue);
							} else {
								coroutine = null;
							}
							try {
								dispatchedContinuation.k.resumeWith(result);
							} finally {
								if (coroutine == null || coroutine.clearThreadContext()) {
									r_2.a(context2, oldValue);
								}
							}
						}
						// drain the event loop's queued tasks
						while (eventLoop.processUnconfinedEvent()) {}
					} catch (Throwable e) {
						// Failures go to h. If h itself throws, the loop is released before
						// rethrowing.
						try {
							dispatchedContinuation.h(e, null);
						} catch (Throwable th2) {
							eventLoop.decrementUseCount(true);
							throw th2;
						}
					}
					eventLoop.decrementUseCount(true);
				}
			}
		} else {
			continuation.resumeWith(result);
		}
	}
}
