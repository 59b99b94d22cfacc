// Stands in for the ads SDK's task that tells a listener initialization is complete (play-services-ads).
package adsclient;

import com.google.android.gms.internal.ads.b0_2;

/**
 * Gives the singleton's current status to the listener.
 */
public final class InitCompleteNotifier implements Runnable {
    public final b0_2 owner;
    public final mobileads.OnInitializationCompleteListener listener;

    public InitCompleteNotifier(b0_2 owner, mobileads.OnInitializationCompleteListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInitializationComplete(owner.g);
    }
}
