// Stands in for the ads SDK's event logger (play-services-ads internals); it writes to android.util.Log.
package adsinternal;

import android.util.Log;

public class EventLogger {
    private static final String TAG = "AdsEvents";

    /**
     * Logs an event code with its text.
     */
    public void logEvent(int code, String message) {
        Log.i(TAG, code + ": " + message);
    }

    /**
     * Logs an event code with a value and the exception behind it.
     */
    public void logException(int code, long value, Throwable throwable) {
        Log.w(TAG, code + ": " + value, throwable);
    }
}
