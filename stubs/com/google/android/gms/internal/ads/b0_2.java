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
public final class b0_2 {
    private static b0_2 instance;

    /** Listeners waiting for initialization. */
    public final List<mobileads.OnInitializationCompleteListener> a = new ArrayList<>();
    /** Lock for the fields below. */
    public final Object b = new Object();
    /** The settings manager, made by d(Context). */
    public AdsSettingsManager c;
    /** Initialization has started. */
    public boolean d;
    /** Initialization has finished. */
    public boolean e;
    /** Request settings. */
    public final Map<String, Object> f = new HashMap<>();
    /** The initialization status. */
    public mobileads.InitializationStatus g;

    public static synchronized b0_2 a() {
        if (instance == null) {
            instance = new b0_2();
        }
        return instance;
    }

    /** The status, the fallback one while none was set. */
    public mobileads.InitializationStatus c() {
        synchronized (b) {
            if (g == null) {
                g = new FallbackInitStatus(this);
            }
            return g;
        }
    }

    /** Makes the settings manager once. */
    public void d(Context context) {
        synchronized (b) {
            if (c == null) {
                c = new AdsSettingsManager(context);
            }
        }
    }

    /** The stand-in's version. */
    public String b() {
        return "stub-1";
    }
}
