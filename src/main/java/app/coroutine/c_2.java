package app.coroutine;

import java.util.concurrent.CancellationException;

import core.types.Result;

import eventloop.ResultHandler;
import eventloop.w_2;
import eventloop.x0_2;

import app.security.SecurityUtilsKt;
import app.util.MapValues;

/**
 * A continuation resumed through a dispatcher: the resume state waits in l until the dispatcher
 * runs this task.
 */
public final class c_2<T> implements x5.d_2<T>, Runnable {
	public final w_2 j;
	public final x5.d_2<T> k;
	/**
	 * The state to resume with once run: a value, a ResultHandler or an eventloop.Failure.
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

	public c_2(w_2 dispatcher, x5.d_2<T> continuation) {
		this.j = dispatcher;
		this.k = continuation;
		this.l = ContinuationResumer.UNDEFINED_VALUE;
		this.i = -1;
		this.m = 0;
	}

	@Override
	public x5.f_2 getContext() {
		return k.getContext();
	}

	/**
	 * Hands the resume to the dispatcher when it asks for that, otherwise resumes k here.
	 */
	@Override
	public void f(Object result) {
		x5.f_2 context = k.getContext();
		if (j.P(context)) {
			l = MapValues.wrapResult(result, null);
			i = 0;
			j.O(context, this);
		} else {
			Object oldValue = r_2.c(context, m);
			try {
				k.f(result);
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
		x5.f_2 context = k.getContext();
		Object oldValue = r_2.c(context, m);
		try {
			x0_2 job = i == 1 ? context.get(x0_2.b_2.g) : null;
			if (job != null && !job.a()) {
				CancellationException cancellation = job.y();
				if (state instanceof ResultHandler) {
					((ResultHandler) state).onCancellation.invoke(cancellation);
				}
				k.f(new Result.Failure(cancellation));
			} else if (state instanceof ResultHandler) {
				k.f(((ResultHandler) state).result);
			} else {
				k.f(MapValues.unwrapResult(state, k));
			}
		} catch (Throwable e) {
			h(e, null);
		} finally {
			r_2.a(context, oldValue);
		}
	}
}
