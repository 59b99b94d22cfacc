package app.coroutine;

import r2.y_2;

public final class Decisions {

	/**
	 * Sentinel for "not yet decided", compared by identity only.
	 */
	public static final Object NO_DECISION = new y_2("NO_DECISION");
}
