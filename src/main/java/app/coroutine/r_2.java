package app.coroutine;

import coroutines.CoroutineContext;
import coroutines.Symbol;

/**
 * Installs and restores the thread-context elements of a coroutine context around a resume.
 */
public final class r_2 {
	/**
	 * Returned by c when the context holds no thread-context element, so there is nothing to restore.
	 */
	static public final Symbol a_5 = new Symbol("NO_THREAD_ELEMENTS");

	/**
	 * The program has no thread-context element type, so every context counts 0 of them and
	 * nothing is installed on the thread.
	 */
	public static Object c(CoroutineContext context, Object countOrElement) {
		return a_5;
	}

	/**
	 * Restores what c installed. c installs nothing (it answers a_5), so nothing is restored.
	 */
	public static void a(CoroutineContext context, Object oldState) {
	}
}
