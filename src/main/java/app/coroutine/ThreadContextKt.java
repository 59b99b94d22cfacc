/*
 * Pair of hooks that DispatchedContinuation calls around each resume. Both do nothing here, so
 * resumes run on the thread as it already is.
 */
package app.coroutine;

import kotlin.coroutines.CoroutineContext;
import coroutines.Symbol;

/**
 * Installs and restores the thread-context elements of a coroutine context around a resume.
 */
public final class ThreadContextKt {
	/**
	 * Returned by updateThreadContext when the context holds no thread-context element, so there is
	 * nothing to restore.
	 */
	static public final Symbol NO_THREAD_ELEMENTS = new Symbol("NO_THREAD_ELEMENTS");

	/**
	 * The program has no thread-context element type, so every context counts 0 of them and
	 * nothing is installed on the thread.
	 */
	public static Object updateThreadContext(CoroutineContext context, Object countOrElement) {
		// Ignores both arguments; callers pass the returned value straight back to
		// restoreThreadContext as oldState.
		return NO_THREAD_ELEMENTS;
	}

	/**
	 * Restores what updateThreadContext installed. updateThreadContext installs nothing (it answers
	 * NO_THREAD_ELEMENTS), so nothing is restored.
	 */
	public static void restoreThreadContext(CoroutineContext context, Object oldState) {
	}
}
