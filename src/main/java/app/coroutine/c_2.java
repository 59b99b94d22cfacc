package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import coroutines.Continuation;
import coroutines.CoroutineContext;
import coroutines.CoroutineDispatcher;
import coroutines.ResultHandler;
import coroutines.Job;

import app.security.SecurityUtilsKt;
import app.util.MapValues;

/**
 * A continuation resumed through a dispatcher: the resume state waits in l until the dispatcher
 * runs this task.
 */
public final class c_2<T> implements Continuation<T>, Runnable {
	public final CoroutineDispatcher j;
	public final Continuation<T> k;
	/**
	 * The state to resume with once run: a value, a ResultHandler or a coroutines.Failure.
	 */
	public Object l;
	/**
	 * 1 when a cancelled job replaces the state with its cancellation; -1 until a resume sets it.
	 */
	public int i;
	/**
	 * How many thread-context elements the context holds.
	 */
	public Object m;

	public c_2(CoroutineDispatcher dispatcher, Continuation<T> continuation) {
		this.j = dispatcher;
		this.k = continuation;
		this.l = ContinuationResumer.UNDEFINED_VALUE;
		this.i = -1;
		this.m = 0;
	}

	@Override
	public CoroutineContext getContext() {
		return k.getContext();
	}

	/**
	 * Hands the resume to the dispatcher when it asks for that, otherwise resumes k here.
	 */
	@Override
	public void resumeWith(Object result) {
		CoroutineContext context = k.getContext();
		if (j.isDispatchNeeded(context)) {
			l = MapValues.wrapResult(result, null);
			i = 0;
			j.dispatch(context, this);
		} else {
			Object oldValue = r_2.c(context, m);
			try {
				k.resumeWith(result);
			} finally {
				r_2.a(context, oldValue);
			}
		}
	}

	/**
	 * Reports a failure of the resume machinery to the context's exception handler, with the
	 * second throwable added to the first.
	 */
	public void h(Throwable exception, Throwable finallyException) {
		if (exception == null && finallyException == null) {
			return;
		}
		if (exception != null && finallyException != null) {
			exception.addSuppressed(finallyException);
		}
		Throwable cause = exception != null ? exception : finallyException;
		SecurityUtilsKt.handleCoroutineException(getContext(), new IllegalStateException("Fatal exception in coroutines machinery for " + this, cause));
	}

	/**
	 * Resumes k with the waiting state, or with the job's cancellation when mode 1 finds the job
	 * no longer active.
	 */
	@Override
	public void run() {
		Object state = l;
		l = ContinuationResumer.UNDEFINED_VALUE;
		CoroutineContext context = k.getContext();
		Object oldValue = r_2.c(context, m);
		try {
			Job job = i == 1 ? context.get(Job.Key) : null;
			if (job != null && !job.isActive()) {
				CancellationException cancellation = job.getCancellationException();
				if (state instanceof ResultHandler) {
					((ResultHandler) state).onCancellation.invoke(cancellation);
				}
				k.resumeWith(new Result.Failure(cancellation));
			} else if (state instanceof ResultHandler) {
				k.resumeWith(((ResultHandler) state).result);
			} else {
				k.resumeWith(MapValues.unwrapResult(state, k));
			}
		} catch (Throwable e) {
			h(e, null);
		} finally {
			r_2.a(context, oldValue);
		}
	}
}
