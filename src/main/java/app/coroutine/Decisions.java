/*
 * Holds NO_DECISION, the value Consensus keeps in _consensus until a decision is published.
 */
package app.coroutine;

import coroutines.Symbol;

public final class Decisions {

	public static final Object NO_DECISION = new Symbol("NO_DECISION");
}
