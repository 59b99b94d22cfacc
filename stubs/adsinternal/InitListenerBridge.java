// Stands in for the ads SDK's bridge from the settings manager back to its singleton (play-services-ads).
package adsinternal;

import com.google.android.gms.internal.ads.MobileAdsSingleton;

/**
 * Registered with the settings manager; keeps the singleton it reports to.
 */
public final class InitListenerBridge {
    public final MobileAdsSingleton owner;

    public InitListenerBridge(MobileAdsSingleton owner) {
        this.owner = owner;
    }
}
