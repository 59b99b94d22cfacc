// Stands in for the ads SDK's MobileAds singleton internals (play-services-ads); it loads no ad.
package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsinternal.FallbackInitStatus;

/**
 * The ads SDK's singleton: listeners waiting for initialization, its lock, the settings manager
 * and the status.
 */
public final class MobileAdsSingleton {
    private static MobileAdsSingleton instance;

    /** Listeners waiting for initialization. */
    public final List<mobileads.OnInitializationCompleteListener> initListeners = new ArrayList<>();
    /** Lock for the fields below. */
    public final Object lock = new Object();
    /** The settings manager, made by ensureSettingsManager(Context). */
    public AdsSettingsManager settingsManager;
    /** Initialization has started. */
    public boolean initStarted;
    /** Initialization has finished. */
    public boolean initFinished;
    /** Request settings. */
    public final Map<String, Object> requestSettings = new HashMap<>();
    /** The initialization status. */
    public mobileads.InitializationStatus initStatus;

    public static synchronized MobileAdsSingleton getInstance() {
        if (instance == null) {
            instance = new MobileAdsSingleton();
        }
        return instance;
    }

    /** The status, the fallback one while none was set. */
    public mobileads.InitializationStatus getInitializationStatus() {
        synchronized (lock) {
            if (initStatus == null) {
                initStatus = new FallbackInitStatus(this);
            }
            return initStatus;
        }
    }

    /** Makes the settings manager once. */
    public void ensureSettingsManager(Context context) {
        synchronized (lock) {
            if (settingsManager == null) {
                settingsManager = new AdsSettingsManager(context);
            }
        }
    }

    /** The stand-in's version. */
    public String getVersionString() {
        // A fixed string, unlike the ads SDK, which reports its own version.
        return "stub-1";
    }
}
