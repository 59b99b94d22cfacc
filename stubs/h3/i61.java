// Stands in for the ads SDK's event logger (play-services-ads internals); it writes to android.util.Log.
package h3;

import android.util.Log;

public class i61 {
    private static final String TAG = "AdsEvents";

    /**
     * Logs an event code with its text.
     */
    public void e(int code, String message) {
        Log.i(TAG, code + ": " + message);
    }

    /**
     * Logs an event code with a value and the exception behind it.
     */
    public void c(int code, long value, Throwable throwable) {
        Log.w(TAG, code + ": " + value, throwable);
    }
}
