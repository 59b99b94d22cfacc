package app.coroutine;

import r2.y_2;

/**
 * Installs and restores the thread-context elements of a coroutine context around a resume.
 */
public final class r_2 {
	/**
	 * Returned by c when the context holds no thread-context element, so there is nothing to restore.
	 */
	static public final y_2 a_5 = new y_2("NO_THREAD_ELEMENTS");

	/**
	 * The program has no thread-context element type, so every context counts 0 of them and
	 * nothing is installed on the thread.
	 */
	public static Object c(x5.f_2 context, Object countOrElement) {
		return a_5;
	}

	/**
	 * Restores what c installed. c installs nothing (it answers a_5), so nothing is restored.
	 */
	public static void a(x5.f_2 context, Object oldState) {
	}
}
