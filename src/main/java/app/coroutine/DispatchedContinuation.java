/*
 * Wraps a continuation so that resumes can go through a CoroutineDispatcher. resumeWith either
 * stores the wrapped result in _state and posts this object to the dispatcher, or resumes the
 * inner continuation at once on the calling thread. On the posted path the dispatcher's later call
 * to run delivers the state. Both paths wrap the resume in updateThreadContext and
 * restoreThreadContext. Throwables raised inside run go to handleFatalException.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import coroutines.CoroutineDispatcher;
import coroutines.ResultHandler;
import coroutines.Job;

import app.security.SecurityUtilsKt;
import app.util.MapValues;

/**
 * A continuation resumed through a dispatcher: the resume state waits in _state until the
 * dispatcher runs this task.
 */
public final class DispatchedContinuation<T> implements Continuation<T>, Runnable {
	public final CoroutineDispatcher dispatcher;
	public final Continuation<T> continuation;
	/**
	 * The state to resume with once run: a value, a ResultHandler or a coroutines.Failure.
	 */
	public Object _state;
	/**
	 * 1 when a cancelled job replaces the state with its cancellation; -1 until a resume sets it.
	 */
	public int resumeMode;
	/**
	 * How many thread-context elements the context holds.
	 */
	public Object countOrElement;

	public DispatchedContinuation(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
		this.dispatcher = dispatcher;
		this.continuation = continuation;
		// UNDEFINED_VALUE means no resume is waiting; run puts it back after taking the state.
		this._state = ContinuationResumer.UNDEFINED_VALUE;
		this.resumeMode = -1;
		this.countOrElement = 0;
	}

	@Override
	public CoroutineContext getContext() {
		return continuation.getContext();
	}

	/**
	 * Hands the resume to the dispatcher when it asks for that, otherwise resumes continuation
	 * here.
	 */
	@Override
	public void resumeWith(Object result) {
		CoroutineContext context = continuation.getContext();
		if (dispatcher.isDispatchNeeded(context)) {
			// The result is stored before dispatch so that run finds it when the dispatcher calls
			// it.
			_state = MapValues.wrapResult(result, null);
			// Mode 0 never triggers run's job check, which only mode 1 performs.
			resumeMode = 0;
			dispatcher.dispatch(context, this);
		} else {
			Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
			try {
				continuation.resumeWith(result);
			} finally {
				ThreadContextKt.restoreThreadContext(context, oldValue);
			}
		}
	}

	/**
	 * Reports a failure of the resume machinery to the context's exception handler, with the
	 * second throwable added to the first.
	 */
	public void handleFatalException(Throwable exception, Throwable finallyException) {
		if (exception == null && finallyException == null) {
			return;
		}
		if (exception != null && finallyException != null) {
			exception.addSuppressed(finallyException);
		}
		// When only one throwable is present it becomes the cause; for example, a null exception
		// with finallyException set reports finallyException.
		Throwable cause = exception != null ? exception : finallyException;
		SecurityUtilsKt.handleCoroutineException(getContext(), new IllegalStateException("Fatal exception in coroutines machinery for " + this, cause));
	}

	/**
	 * Resumes continuation with the waiting state, or with the job's cancellation when mode 1 finds
	 * the job no longer active.
	 */
	@Override
	public void run() {
		Object state = _state;
		// Cleared before resuming, so a second run call does not deliver the same state again.
		_state = ContinuationResumer.UNDEFINED_VALUE;
		CoroutineContext context = continuation.getContext();
		Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
		try {
			// Only resumeMode 1 looks up the job; with mode 0 or -1, job stays null and the stored
			// state is delivered as it is.
			Job job = resumeMode == 1 ? context.get(Job.Key) : null;
			if (job != null && !job.isActive()) {
				CancellationException cancellation = job.getCancellationException();
				if (state instanceof ResultHandler) {
					((ResultHandler) state).onCancellation.invoke(cancellation);
				}
				continuation.resumeWith(new Result.Failure(cancellation));
			} else if (state instanceof ResultHandler) {
				// A ResultHandler passes its result field on; its onCancellation runs only on the
				// cancelled branch above.
				continuation.resumeWith(((ResultHandler) state).result);
			} else {
				continuation.resumeWith(MapValues.unwrapResult(state, continuation));
			}
		} catch (Throwable e) {
			// Throwables from the resume are reported to the context's handler instead of leaving
			// run.
			handleFatalException(e, null);
		} finally {
			ThreadContextKt.restoreThreadContext(context, oldValue);
		}
	}
}
