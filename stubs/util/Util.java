// Stands in for the tunnel packet engine's Util binding (the native Go engine): logs thread counts and stacks.
package util;

import android.util.Log;

import java.util.Map;

public final class Util {
    private static final String TAG = "Util";

    public static void logGoRoutineCount() {
        Log.i(TAG, "threads: " + Thread.activeCount());
    }

    public static void logGoroutineStackTrace() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            StringBuilder sb = new StringBuilder(entry.getKey().getName());
            for (StackTraceElement element : entry.getValue()) {
                sb.append("\n\tat ").append(element);
            }
            Log.i(TAG, sb.toString());
        }
    }
}
