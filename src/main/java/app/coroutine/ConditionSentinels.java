package app.coroutine;

import r2.y_2;

public final class ConditionSentinels {
   /**
    * Sentinel for a false condition, compared by identity only.
    */
   static public final Object CONDITION_FALSE_VALUE = new y_2("CONDITION_FALSE");
}
