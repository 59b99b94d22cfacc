package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import eventloop.ResultHandler;
import eventloop.m0_2;
import eventloop.n1_2;
import eventloop.p1_2;
import eventloop.x0_2;

import app.coroutine.c_2;
import app.coroutine.r_2;

import app.util.MapValues;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import r2.y_2;

public final class ContinuationResumer {
	static public final y_2 UNDEFINED_VALUE = new y_2("UNDEFINED");
	static public final y_2 REUSABLE_CLAIMED_VALUE = new y_2("REUSABLE_CLAIMED");

	/**
	 * onCancellation and mask are ignored, and null is always passed on.
	 */
	public static void resumeWithDefault$default(x5.d_2 continuation, Object result, Function1 onCancellation, int mask) {
		resumeWith(continuation, result, null);
	}

	/**
	 * Non-c_2 continuations resume directly. A c_2 is handed to its dispatcher when P asks for
	 * that. It is queued when this thread's event loop is already active. Otherwise it runs inline
	 * inside a freshly started loop.
	 */
	public static final <T> void resumeWith(x5.d_2<? super T> continuation, Object result, Function1<? super Throwable, Unit> onCancellation) {
		if (continuation instanceof c_2) {
			c_2 dispatchedContinuation = (c_2) continuation;
			Object wrapped = MapValues.wrapResult(result, onCancellation);
			if (dispatchedContinuation.j.P(dispatchedContinuation.getContext())) {
				dispatchedContinuation.l = wrapped;
				dispatchedContinuation.i = 1;
				dispatchedContinuation.j.O(dispatchedContinuation.getContext(), dispatchedContinuation);
			} else {
				m0_2 eventLoop = n1_2.a();
				if (eventLoop.U()) {
					dispatchedContinuation.l = wrapped;
					dispatchedContinuation.i = 1;
					eventLoop.S(dispatchedContinuation);
				} else {
					// Marks this thread's loop active. Q(true) releases it on both the normal path
					// and the rethrow path.
					eventLoop.T(true);
					try {
						x5.f_2 context = dispatchedContinuation.getContext();
						x0_2 job = context.get(x0_2.b_2.g);
						boolean completed;
						// A job that is no longer active resumes with its cancellation exception
						// instead of result.
						if (job != null && !job.a()) {
							CancellationException cancellation = job.y();
							if (wrapped instanceof ResultHandler) {
								((ResultHandler) wrapped).onCancellation.invoke(cancellation);
							}
							dispatchedContinuation.f(new Result.Failure(cancellation));
							completed = true;
						} else {
							completed = false;
						}
						if (!completed) {
							x5.d_2 uCont = dispatchedContinuation.k;
							Object countOrElement = dispatchedContinuation.m;
							x5.f_2 context2 = uCont.getContext();
							Object oldValue = r_2.c(context2, countOrElement);
							p1_2 coroutine;
							if (oldValue != r_2.a_5) {
								coroutine = m6.u_2.a(uCont, context2, oldValue);
							} else {
								coroutine = null;
							}
							try {
								dispatchedContinuation.k.f(result);
							} finally {
								if (coroutine == null || coroutine.V()) {
									r_2.a(context2, oldValue);
								}
							}
						}
						// drain the event loop's queued tasks
						while (eventLoop.V()) {}
					} catch (Throwable e) {
						// Failures go to h. If h itself throws, the loop is released before
						// rethrowing.
						try {
							dispatchedContinuation.h(e, null);
						} catch (Throwable th2) {
							eventLoop.Q(true);
							throw th2;
						}
					}
					eventLoop.Q(true);
				}
			}
		} else {
			continuation.f(result);
		}
	}
}
