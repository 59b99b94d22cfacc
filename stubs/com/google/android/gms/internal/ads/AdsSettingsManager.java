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
    public synchronized void U1(InitListenerBridge listener) throws RemoteException {
        this.listener = listener;
        calls.add("U1");
    }

    /** Sets the adapter creator. */
    public synchronized void B2(AdapterCreator creator) throws RemoteException {
        this.adapterCreator = creator;
        calls.add("B2");
    }

    /** Initializes. */
    public synchronized void b() throws RemoteException {
        calls.add("b");
    }

    /** Opens the ad inspector for an app id. */
    public synchronized void b2(String appId, ValueWrapper<?> wrapper) throws RemoteException {
        calls.add("b2");
    }
}
