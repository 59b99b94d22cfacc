// Stands in for the ads SDK's task that tells a listener initialization is complete (play-services-ads).
package adsclient;

import com.google.android.gms.internal.ads.MobileAdsSingleton;

/**
 * Gives the singleton's current status to the listener.
 */
public final class InitCompleteNotifier implements Runnable {
    public final MobileAdsSingleton owner;
    public final mobileads.OnInitializationCompleteListener listener;

    public InitCompleteNotifier(MobileAdsSingleton owner, mobileads.OnInitializationCompleteListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(owner.initStatus);
    }
}
