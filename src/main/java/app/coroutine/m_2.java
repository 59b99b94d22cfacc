package app.coroutine;

import android.os.Handler;
import android.os.Looper;

import eventloop.f0_2;
import eventloop.w_2;

import kotlin.Unit;

/**
 * Runs blocks and delayed resumes on a Looper's Handler; a is the main thread's.
 */
public final class m_2 extends w_2 implements f0_2 {
	public static final m_2 a = new m_2(new Handler(Looper.getMainLooper()), false);

	public final Handler handler;
	public final boolean immediate;
	private final m_2 immediateForm;

	private m_2(Handler handler, boolean immediate) {
		this.handler = handler;
		this.immediate = immediate;
		this.immediateForm = immediate ? this : new m_2(handler, true);
	}

	/**
	 * The form that runs a resume in place when already on the Handler's thread.
	 */
	public final m_2 Q() {
		return immediateForm;
	}

	@Override
	public void O(x5.f_2 context, Runnable block) {
		handler.post(block);
	}

	@Override
	public boolean P(x5.f_2 context) {
		return !immediate || Looper.myLooper() != handler.getLooper();
	}

	@Override
	public void k(long timeMillis, m6.f_2<? super Unit> continuation) {
		handler.postDelayed(() -> continuation.f(Unit.INSTANCE), timeMillis);
	}
}
