// Stands in for the ads SDK's main-thread handler holder (play-services-ads).
package adsinternal;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
