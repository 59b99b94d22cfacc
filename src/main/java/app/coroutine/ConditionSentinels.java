/*
 * Holds one static Symbol sentinel, CONDITION_FALSE, that other code can share.
 */
package app.coroutine;

import coroutines.Symbol;

public final class ConditionSentinels {
   static public final Object CONDITION_FALSE_VALUE = new Symbol("CONDITION_FALSE");
}
