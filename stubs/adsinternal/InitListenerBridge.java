// Stands in for the ads SDK's bridge from the settings manager back to its singleton (play-services-ads).
package adsinternal;

import com.google.android.gms.internal.ads.b0_2;

/**
 * Registered with the settings manager; keeps the singleton it reports to.
 */
public final class InitListenerBridge {
    public final b0_2 owner;

    public InitListenerBridge(b0_2 owner) {
        this.owner = owner;
    }
}
