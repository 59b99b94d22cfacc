// Stands in for the ads SDK's settings manager binder interface (play-services-ads).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import adsinternal.AdapterCreator;
import adsinternal.InitListenerBridge;
import dynamic.ValueWrapper;

/**
 * Records the calls made on it, by name, in order; it starts nothing and calls nobody back.
 */
public final class AdsSettingsManager {
    /** The application context of the init call. */
    public final Context context;
    public final List<String> calls = new ArrayList<>();
    public InitListenerBridge listener;
    public AdapterCreator adapterCreator;

    public AdsSettingsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Registers the initialization listener. */
    public synchronized void registerInitListener(InitListenerBridge listener) throws RemoteException {
        this.listener = listener;
        calls.add("registerInitListener");
    }

    /** Sets the adapter creator. */
    public synchronized void setAdapterCreator(AdapterCreator creator) throws RemoteException {
        this.adapterCreator = creator;
        calls.add("setAdapterCreator");
    }

    /** Initializes. */
    public synchronized void initialize() throws RemoteException {
        calls.add("initialize");
    }

    /** Opens the ad inspector for an app id. */
    public synchronized void openAdInspector(String appId, ValueWrapper<?> wrapper) throws RemoteException {
        // appId and wrapper are dropped and no inspector opens, whereas the ads SDK would show its
        // ad inspector.
        calls.add("openAdInspector");
    }
}
